package com.dorroren.lookamoyapp.entity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class) // TMP
public class SentFlowerRecordTest {

	/** A sent flower counts for its own lesson on its own day only. */
	@Test
	public void onceADayPerLesson() {
		SentFlowerRecord record = new SentFlowerRecord();
		record.lessionId = "L1";
		record.sentTime = "2015-3-5-";
		record.save();
		assertTrue(SentFlowerRecord.isItemExist("L1", "2015-3-5-"));
		assertFalse(SentFlowerRecord.isItemExist("L1", "2015-3-6-"));
		assertFalse(SentFlowerRecord.isItemExist("L2", "2015-3-5-"));
	}
}
