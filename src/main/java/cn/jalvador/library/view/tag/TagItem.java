package cn.jalvador.library.view.tag;

import android.widget.TextView;

import cn.jalvador.penkr.model.PageDataModel.TagInfo;

/**
 * A TagInfo that also carries its view, layout, selection state and position.
 */
public class TagItem extends TagInfo {

	//所属的 布局
	public FlowLayout flowLayout;
	//item 控件
	public TextView textView;
	//是否被选中
	public boolean selected;
	//自己的位置
	public int position;
}
