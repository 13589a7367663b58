/*
 * Renders a card chat row from the message's "data" JSON attribute. It shows the card name as text
 * and loads the card image into an ImageView. One layout serves both sent and received messages,
 * and onSetUpView depends on the views found in onFindViewById.
 */
package cn.jalvador.penkr.easeui.custom;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvador.library.image.ImageDisplayHelper;
import cn.jalvador.penkr.R;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

public class CardChatRow extends EaseChatRow {

    private TextView nameView;
    private ImageView imageView;

    public CardChatRow(Context context,EMMessage message, int position,BaseAdapter adapter){
        super(context,message,position,adapter);
    }

    @Override
    protected void onInflatView() {
        // both directions share one layout
        inflater.inflate(R.layout.row_card, this);
    }

    @Override
    protected void onFindViewById() {
        nameView = (TextView)findViewById(R.id.msg_text_title);
        imageView = (ImageView)findViewById(R.id.msg_image_head);

    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    protected void onSetUpView() {
        // 解析数据
        try{
            // A null message or a null "data" object skips setup entirely, leaving the views as
            // inflated.
            if (message != null){
                JSONObject data = message.getJSONObjectAttribute("data");
                if (data != null){
                    try{
                        // The keys read are "card_name" and "card_img"; if "card_img" is missing,
                        // the name is already shown and only the image load is skipped, with the
                        // exception printed.
                        nameView.setText(data.getString("card_name"));
                        ImageDisplayHelper.displayImage(data.getString("card_img"), imageView);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        }catch(EaseMobException e){
            e.printStackTrace();
        }
    }
}
