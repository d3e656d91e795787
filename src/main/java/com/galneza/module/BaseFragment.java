package com.galneza.module;

import android.app.Fragment;

/**
 * SDK 页面的基类
 */
public abstract class BaseFragment extends Fragment {
}
