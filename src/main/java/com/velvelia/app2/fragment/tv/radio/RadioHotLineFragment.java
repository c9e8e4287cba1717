/*
 * Adds no members of its own, so every behavior comes from UserBaseFragment.
 */
package com.velvelia.app2.fragment.tv.radio;

import com.velvelia.app2.fragment.UserBaseFragment;

public class RadioHotLineFragment extends UserBaseFragment{

}
