package com.velvelia.app2.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.velvelia.app2.db.table.Channel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The Find grid's channel store (ChannelHelper) over the ActiveAndroid replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChannelHelperTest {

	@Before
	public void setUp() {
		ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
	}

	private static String names(List<Channel> list) {
		StringBuilder sb = new StringBuilder();
		for (Channel channel : list) {
			sb.append(channel.name).append(channel.type).append('@').append(channel.orderId).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void defaultsAreWrittenOnFirstReadAndAgainWhenNoneIsSelected() {
		assertEquals("投票13@0 微课17@1 路况8@2", names(ChannelHelper.getUserChannel()));
		List<Channel> stored = new Select().from(Channel.class).where("selected = ?", 1).orderBy("orderId").execute();
		assertEquals("投票13@0 微课17@1 路况8@2", names(stored));
		assertTrue(ChannelHelper.getOtherChannel().isEmpty());

		// with every channel moved to the other group the defaults come back, once each
		ChannelHelper.saveOtherChannel(stored);
		assertEquals("投票13@0 微课17@1 路况8@2", names(ChannelHelper.getUserChannel()));
		assertEquals("投票13@0 微课17@1 路况8@2", names(new Select().from(Channel.class).execute()));
	}

	@Test
	public void savedOrderIsKeptAndUserAndOtherChannelsStayApart() {
		List<Channel> user = new ArrayList<Channel>(ChannelHelper.getUserChannel());
		Channel moved = user.remove(0);
		java.util.Collections.reverse(user);
		ChannelHelper.saveUserChannel(user);
		List<Channel> other = new ArrayList<Channel>();
		other.add(moved);
		ChannelHelper.saveOtherChannel(other);

		assertEquals("路况8@0 微课17@1", names(ChannelHelper.getUserChannel()));
		List<Channel> stored = ChannelHelper.getOtherChannel();
		assertEquals("投票13@0", names(stored));
		assertEquals(Integer.valueOf(0), stored.get(0).selected);
	}
}
