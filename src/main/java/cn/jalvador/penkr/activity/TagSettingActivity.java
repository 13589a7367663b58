/*
 * Lets the user choose up to ten tags, grouped by category and searchable by name, for the user
 * identity passed in. onCreate runs initViews, which reads that identity and the current tags from
 * the intent and places the search input; then loadAllTags requests every tag through
 * TagListHandler. groupTagsByCategory builds one section per category and pre-selects the current
 * tags. addSelectedTag and removeSelectedTag keep selectedTags in step with the chips of
 * selectedTagLayout. filterTags and selectSearchedTag swap the result and category containers, and
 * getSelectedTagIds joins the chosen ids for saving.
 */
package cn.jalvador.penkr.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.library.view.tag.FlowLayout;
import cn.jalvador.library.view.tag.TagItem;
import cn.jalvador.library.view.tag.TagTextView;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseActivity;
import cn.jalvador.penkr.model.PageDataModel.TagInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagSettingActivity extends BaseActivity{
	
	/**
	 * addSelectedTag and removeSelectedTag treat child i as the chip of selectedTags entry i, and
	 * the child after the last chip as the search input, which is dropped while ten tags are
	 * chosen.
	 */
	private FlowLayout selectedTagLayout;
	private EditText searchInput;
	LinearLayout categoryContainer;
	LinearLayout searchResultContainer;
	private FlowLayout searchResultLayout;
	private TextView emptyView;
	/**
	 * Holds the same TagItem objects as tagsByCategory, in section order, so a search hit still
	 * carries its category chip and layout.
	 */
	private ArrayList<TagItem> allTags = new ArrayList<TagItem>();
	private final int maxSelectable = 10;
	/**
	 * Copies of the chosen tags; position and flowLayout point back to the category chip, and
	 * selected holds the isFromSearch argument.
	 */
	private ArrayList<TagItem> selectedTags =  new ArrayList<TagItem>();
	ProgressDialog progressDialog = null;
	private ArrayList<TagInfo> userTags = new ArrayList<TagInfo>();
	private Map<String,List<TagItem>> tagsByCategory = new HashMap<String, List<TagItem>>();
	private ArrayList<TagItem> searchResults = new ArrayList<TagItem>();
	String userIdentity = null;
	ArrayList<TagInfo> selectedTagInfos = new ArrayList<TagInfo>();
	
	void showTagPopup(final View view, final String tagTitle){
		View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_tag_bubble, null);
		TextView deleteText = (TextView) contentView.findViewById(R.id.textView_tag_item_popup);
		final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int width = contentView.getMeasuredWidth();
		int height = contentView.getMeasuredHeight();
		
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// Centres the bubble over the view with its bottom at the view's top; e.g. a view at x=100
		// and 80 wide, with a 60-wide bubble, gives x = 100 + 40 - 30 = 110.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0]+view.getWidth()/2 - width/2, location[1]-height);
		
		deleteText.setOnClickListener(new TagPopupItemClickListener(this, tagTitle, popupWindow));
		popupWindow.setOnDismissListener(new TagPopupDismissListener(this, view));
	}
		
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	void selectSearchedTag(TagItem searchTagItem){
		boolean isAdded= false;
		for (TagItem tagItem : selectedTags) {
			if(TextUtils.equals(tagItem.id, searchTagItem.id)){
				isAdded = true;
				break;
			}
		}
		
		if(!isAdded){
			// searchTagItem comes from allTags, so its category list holds the same object, and i
			// is the chip's position in that category's flowLayout, which removeSelectedTag later
			// uses.
			for (int i=0; i<tagsByCategory.get(searchTagItem.category_id).size(); i++) {
				TagItem tagItem = tagsByCategory.get(searchTagItem.category_id).get(i);
				if(TextUtils.equals(tagItem.id, searchTagItem.id)){
					if(addSelectedTag(tagItem, false, i, tagItem.flowLayout)){
						// searchTagItem.textView is the category chip set in addCategorySection,
						// not the search-result chip, so the category view shows the new
						// selection.
						searchTagItem.textView.setActivated(true);
					}
					break;
				}
			}
		}
		
		searchInput.setText("");
		searchResultContainer.setVisibility(View.GONE);
		categoryContainer.setVisibility(View.VISIBLE);
	}
	
	void saveTags(String userIdentity, String tagIds){
		HttpHelper.postRequest(ApiUrls.tagSaveUrl, RequestParamsBuilder.createUserIdentityIdParams(ApiUrls.tagSaveUrl, userIdentity, tagIds), new TagSaveHandler(this, this));
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void addCategorySection(String category, List<TagItem> tagItems) {

		View categorySection = LayoutInflater.from(this).inflate(R.layout.tag_category_section, categoryContainer, false);
		FlowLayout flowLayout = (FlowLayout) categorySection.findViewById(R.id.flow_layout_container);
		TextView categoryText = (TextView) categorySection.findViewById(R.id.textView_category);
		categoryText.setText(category);
		for (int i=0; i<tagItems.size(); i++) {
			TagTextView tagView = (TagTextView) LayoutInflater.from(this).inflate(R.layout.tag_flow_item, flowLayout, false);
			tagView.setText(tagItems.get(i).name);
			// A chip whose id is in userTags starts selected: it is added with index i and this
			// layout, then activated.
			for (TagInfo tagInfo : userTags) {
				if(TextUtils.equals(tagInfo.id, tagItems.get(i).id)){
					addSelectedTag(tagItems.get(i), false, i, flowLayout);
					tagView.setActivated(true);
				}
			}
			tagItems.get(i).textView = tagView;
			tagItems.get(i).flowLayout = flowLayout;
			// i is also the chip's child index in flowLayout, since chips are appended in list
			// order; removeSelectedTag relies on this through position.
			tagView.setOnClickListener(new TagItemClickListener(this, tagView, tagItems, i, flowLayout));
			flowLayout.addView(tagView);
		}
		categoryContainer.addView(categorySection);
	}
	
	void groupTagsByCategory(List<TagInfo> tagInfos){
		tagsByCategory.clear();
		allTags.clear();
		// A list keeps categories in first-seen order; e.g. t1 in A, t2 in B and t3 in A give [A,
		// B], and allTags becomes t1, t3, t2.
		List<String> categoryIds = new ArrayList<String>();
		for(TagInfo tagInfo : tagInfos){
			if(!categoryIds.contains(tagInfo.category_id)){
				categoryIds.add(tagInfo.category_id);
			}
		}
		for(String categoryId : categoryIds){
			List<TagItem> tagItems= new ArrayList<TagItem>();
			for(TagInfo tagInfo:tagInfos){
				if(TextUtils.equals(categoryId, tagInfo.category_id)){
					TagItem tagItem = new TagItem();
					tagItem.id = tagInfo.id;
					tagItem.name = tagInfo.name;
					tagItem.category_id = tagInfo.category_id;
					tagItem.category_name = tagInfo.category_name;
					tagItems.add(tagItem);
				}
			}
			allTags.addAll(tagItems);
			tagsByCategory.put(categoryId, tagItems);
		}
		
		Log.i("所有标签:", tagsByCategory.toString());
		
		// Sections follow the first-seen order of their categories.
		for(String categoryId : categoryIds){
			List<TagItem> tagItems = tagsByCategory.get(categoryId);
			if(tagItems.size() > 0){
				TagItem tagItem = tagItems.get(0);
				addCategorySection(tagItem.category_name, tagItems);
			}
		}
	}

	/**
	 * Returns false after a toast when ten tags are chosen; otherwise inserts a copy of tagItem as
	 * a chip and returns true. Ids are not checked for duplicates here.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	final boolean addSelectedTag(TagItem tagItem,boolean isFromSearch, int index, FlowLayout layout){
		boolean isAdded = false;
		int count = selectedTags.size();
		if(count == maxSelectable){
			Toast.makeText(getApplicationContext(), "最多选择10个标签", Toast.LENGTH_SHORT).show();
		}else{
			// The copy gets its own chip view below, leaving the category item's textView pointing
			// at the category chip.
			TagItem newTag = new TagItem();
			newTag.name = tagItem.name;
			newTag.id = tagItem.id;
			newTag.category_id = tagItem.category_id;
			newTag.category_name = tagItem.category_name;
			newTag.selected = isFromSearch;
			newTag.position = index;
			newTag.flowLayout = layout;
			selectedTags.add(newTag);
			
			TextView selectedTagView = (TextView) LayoutInflater.from(this).inflate(R.layout.tag_flow_item_selected, selectedTagLayout, false);
			newTag.textView = selectedTagView;
			selectedTagView.setText(newTag.name);
			selectedTagView.setOnClickListener(new TagSelectClickListener(this, selectedTagView, newTag));
			// the last free slot replaces the search input
			if(count == maxSelectable-1){
				selectedTagLayout.removeViewAt(count);
			}
			// Inserting at count keeps the chip before the search input; e.g. with 3 chosen it
			// goes to index 3 and the input moves to 4, while with 9 chosen the input was just
			// removed, leaving 10 chips.
			selectedTagLayout.addView(selectedTagView, count);
			isAdded = true;
			count = count + 1;
		}
		return isAdded;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	void filterTags(String filter){
		searchResults.clear();
		searchResultLayout.removeAllViews();
		for (TagItem tagItem : allTags) {
			// Case-sensitive substring match over all tags; an empty filter matches every tag.
			if(tagItem.name.contains(filter)){
				searchResults.add(tagItem);
			}
		}
		
		if(searchResults.size() > 0){
			for (TagItem tagItem : searchResults) {
				TagTextView tagView = (TagTextView) LayoutInflater.from(this).inflate(R.layout.tag_flow_item, searchResultLayout,false);
				tagView.setText(tagItem.name);
				
				for (TagItem selectedTag : selectedTags) {
					if(TextUtils.equals(selectedTag.id, tagItem.id)){
						tagView.setActivated(true);
					}
				}
				// The listener gets the allTags item, whose textView is the category chip that
				// selectSearchedTag activates.
				tagView.setOnClickListener(new TagSearchResultClickListener(this, tagItem));
				searchResultLayout.addView(tagView);
			}
			emptyView.setVisibility(View.GONE);
		}else{
			emptyView.setVisibility(View.VISIBLE);
		}
		
		// Results replace the categories even with no match, in which case emptyView is the
		// visible part.
		searchResultContainer.setVisibility(View.VISIBLE);
		categoryContainer.setVisibility(View.GONE);
	}
	

	
	private void initViews() {
		
		showBottomAction(getResources().getString(R.string.save), new TagSettingClickListener(this));
		showTitleBar(this, getString(R.string.tag_setting));
		// CustomerTagClickListener puts both extras under these keys.
		userIdentity = getIntent().getStringExtra("user_identity");
		
		@SuppressWarnings("unchecked")
		List<TagInfo> tags = (List<TagInfo>) getIntent().getSerializableExtra("taglist");
		userTags.addAll(tags);
		
		selectedTagLayout = (FlowLayout) findViewById(R.id.flow_layout_search);
		emptyView = (TextView) findViewById(R.id.textView_empty);
		searchInput = (EditText) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tag_search_input, selectedTagLayout,false);
		categoryContainer = (LinearLayout) findViewById(R.id.category_container);
		selectedTagLayout.addView(searchInput);
		
		searchResultContainer = (LinearLayout) findViewById(R.id.linearLayout_search_result);
		searchResultLayout = (FlowLayout) findViewById(R.id.flow_layout_container);
		
		searchInput.addTextChangedListener(new TagSearchTextWatcher(this));
		
	}

	
	/**
	 * Joins ids in selection order with no trailing comma; e.g. 5, 8 and 12 give "5,8,12", and no
	 * selection gives an empty string. It also rebuilds selectedTagInfos as TagInfo copies.
	 */
	final String getSelectedTagIds(){
		StringBuilder sb = new StringBuilder();
		selectedTagInfos.clear();
		for (int i=0; i<selectedTags.size(); i++) {
			TagItem item = selectedTags.get(i);
			TagInfo taginfo = new TagInfo(item.category_id, item.category_name, 
					item.id, item.name);
			selectedTagInfos.add(taginfo);
			if(i == selectedTags.size()-1){
				sb.append(selectedTags.get(i).id);
			}else{
				sb.append(selectedTags.get(i).id+",");
			}
		}
		return sb.toString();
	}



	/**
	 * Puts the search input back if ten chips had displaced it, then removes the chip and the list
	 * entry for this id at the same index.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void removeSelectedTag(String id) {
		int count = selectedTags.size();
		// With ten chosen there is no child at index 10, so getChildAt returns null, the test
		// passes and the input is appended after the chips.
		if(!(selectedTagLayout.getChildAt(count) instanceof EditText)){
			selectedTagLayout.addView(searchInput, count);
		}
		for (int i=0; i<count; i++) {
			TagItem selectTag = selectedTags.get(i);
			if(id.equals(selectTag.id)){
				selectedTagLayout.removeViewAt(i);
				selectedTags.remove(i);
				// Entries whose selected flag is set skip this; the rest deactivate the category
				// chip at their stored position and layout.
				if(!selectTag.selected){
					selectTag.flowLayout.getChildAt(selectTag.position).setActivated(false);
				}
				break;
			}
		}
	}
	
	/**
	 * Compares the event's window coordinates with the view's window bounds. Only a non-null
	 * EditText can yield true, and the strict checks make a touch exactly on an edge count as
	 * outside.
	 */
	public boolean isTouchOutsideEditText(View v,MotionEvent event) {
		boolean isOutside = false;
		if (v != null && v instanceof EditText) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();

			isOutside = !(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom);
		}
		return isOutside;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean ret = false;
		// A press outside the focused EditText while the categories show hides the keyboard and
		// clears the search text; the press is then dispatched normally.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, event) && searchResultContainer.getVisibility() == View.GONE) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					 imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					 searchInput.setText("");
				}
			}
			ret = super.dispatchTouchEvent(event);
		} else {
			// Other actions go to the window first and fall back to onTouchEvent, the order the
			// base dispatch also uses.
			if (getWindow().superDispatchTouchEvent(event))
				ret = true;
			else
				ret = onTouchEvent(event);
		}
		return ret;
	}

	

	public void loadAllTags() {
		if (progressDialog != null) {
			progressDialog.show();
		}
		HttpHelper.postRequest(ApiUrls.tagGetAllUrl, new com.loopj.android.http.RequestParams(), new TagListHandler(this, this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_setting);
		
		// initViews must come first: it fills userTags and creates the input and containers before
		// the tag list is requested.
		initViews();
		loadAllTags();
	}



}
