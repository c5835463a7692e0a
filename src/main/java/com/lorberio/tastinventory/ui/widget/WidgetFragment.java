package com.lorberio.tastinventory.ui.widget;

import androidx.fragment.app.Fragment;

/**
 * 小组件页面（MainActivity 只声明了这个类型的字段）
 */
public class WidgetFragment extends Fragment {
}
