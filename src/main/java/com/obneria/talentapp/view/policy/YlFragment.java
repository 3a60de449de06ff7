package com.obneria.talentapp.view.policy;

import android.support.v4.app.Fragment;

/**
 * PolicyFragment only declares a field of this type and never creates one.
 */
public class YlFragment extends Fragment {
}
