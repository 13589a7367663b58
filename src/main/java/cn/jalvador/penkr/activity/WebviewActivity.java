/*
 * Shows a web page in the app, either plainly or as card, goods or activity details, chosen by
 * intent flags. onCreate reads the flags and title, then fills the fields for each mode whose flag
 * is set. Each such mode picks its own left action and fixed title, and adds either a share button
 * or a bottom action labelled action_reload depending on isShare. The WebView is then configured
 * and loads url and goodsLink. The back key steps through the page history before leaving.
 */
package cn.jalvador.penkr.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseActivity;
import cn.jalvador.penkr.utils.ShareHelper;

public class WebviewActivity extends BaseActivity{
	private ProgressDialog progressDialog = null;
	private boolean isReloading = false;
	private boolean isGood = false;
	private boolean isActive = false;
	private boolean isCard=false;
	/**
	 * In each mode isShare picks between the share button and the bottom action; that mode never
	 * gets both.
	 */
	private boolean isShare=false;
	private  String goodsTitle = null;
	String goodsId = null;
	String goodsBn = null;
	String goodsName = null;
	String goodsPrice = null;
	String goodsPic = null;
	String goodsLink = null;
	String goodsShareLink = null;
	String activityContent = null;
	String activityImage = null;
	String url = null;
	String title = null;
	String startTime = null;
	String endTime= null;
	WebView webView = null;
	ShareHelper shareHelper = null;
	String cardImage = null;
	String cardTitle = null;
	String cardSubName = null;
	String cardId = null;
	String cardShareUrl = null;
	
	String cardDateDesc = null;
	
	private void loadUrlInView(WebView webView, String url)
	{
		webView.loadUrl(url);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		isActive = getIntent().getBooleanExtra("isActive", false);
		isGood = getIntent().getBooleanExtra("isGood", false);
		isShare = getIntent().getBooleanExtra("isShare", false);
		isCard = getIntent().getBooleanExtra("isCard", false);
		
		webView = (WebView) findViewById(R.id.webview);
		
		// A mode block below calls showLeftAction again with its own listener.
		showLeftAction("", new WebviewBackClickListener(this));
		setTitleText(title);
		
		
		if(url != null)
		{
		}
		
		// The flags are checked independently, so if several are set, the later block's title and
		// left action calls come last.
		if(isCard)
		{
			cardId = getIntent().getStringExtra("card_id");
			startTime = getIntent().getStringExtra("start_time");
			endTime = getIntent().getStringExtra("end_time");
			cardImage = getIntent().getStringExtra("small_image");
			cardTitle = getIntent().getStringExtra("title");
			// url is reread from the same extra, so its value is unchanged.
			url=getIntent().getStringExtra("url");
			cardShareUrl = getIntent().getStringExtra("share_url");
			cardDateDesc=getIntent().getStringExtra("date_des");
			cardSubName = getIntent().getStringExtra("sub_card_name");
			
			showLeftAction("", new WebviewCloseClickListener(this));
			setTitleText("卡券详情");
			
			if(isShare)
			{
				showActionButton(R.drawable.title_action_share, new WebviewCardShareClickListener(this));
			}
			
			if(!isShare)
			{
				showBottomAction(getString(R.string.action_reload), new WebviewCardResultClickListener(this));
			}
		}
		
		if(isGood){
			// goodsTitle reads the same title extra already held in title.
			goodsTitle = getIntent().getStringExtra("title");
			goodsId = getIntent().getStringExtra("goods_id");
			goodsBn = getIntent().getStringExtra("bn");
			goodsName = getIntent().getStringExtra("name");
			goodsPrice = getIntent().getStringExtra("price");
			goodsPic = getIntent().getStringExtra("pic");
			goodsLink = getIntent().getStringExtra("link");
			goodsShareLink = getIntent().getStringExtra("share_link");
			
			showLeftAction("", new WebviewExitClickListener(this));
			setTitleText("商品详情");
			
			if(!isShare)
			{
				showBottomAction(getString(R.string.action_reload), new WebviewGoodsResultClickListener(this));
			}
			
			if(isShare)
			{
				showActionButton(R.drawable.title_action_share, new WebviewGoodsShareClickListener(this));
			}
		}
		
		if(isActive)
		{
			activityContent = getIntent().getStringExtra("content");
			activityImage = getIntent().getStringExtra("small_image");
			// title and url are reread from the same extras, so they keep their values.
			title = getIntent().getStringExtra("title");
			url = getIntent().getStringExtra("url");
			startTime = getIntent().getStringExtra("start_time");
			endTime = getIntent().getStringExtra("end_time");
			
			showLeftAction("", new WebviewReturnClickListener(this));
			setTitleText("活动详情");
			
			if(!isShare)
			{
				showBottomAction(getString(R.string.action_reload), new WebviewContentResultClickListener(this));
			}
			
			if(isShare)
			{
				showActionButton(R.drawable.title_action_share, new WebviewShareClickListener(this));
			}
		}else{
			if (isShare) {

			}
		}
		
		webView.setWebChromeClient(new WebChromeClient());
		// WebviewClient receives this activity, so page events can reach it.
		webView.setWebViewClient(new WebviewClient(this));
		WebSettings webSettings = webView.getSettings();  
		webView.setHorizontalScrollBarEnabled(false);
		
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(false);
		webSettings.setJavaScriptEnabled(true);
		
		
		if(url != null)
		{
			loadUrlInView(webView, url);
		}
		
		// When both are set, goodsLink is requested after url, so it is the last page the view is
		// asked to load.
		if(goodsLink != null){
			loadUrlInView(webView, goodsLink);
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history and is consumed; with no history it falls
		// through to the base handling.
		if((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()){
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
