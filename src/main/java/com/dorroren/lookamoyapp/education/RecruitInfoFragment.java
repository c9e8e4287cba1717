/*
 * Declares a fragment type with no members beyond those of BaseFragment.
 */
package com.dorroren.lookamoyapp.education;

import com.dorroren.lookamoyapp.BaseFragment;

public class RecruitInfoFragment extends BaseFragment {
}
