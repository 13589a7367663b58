/*
 * Handles taps on the chat screen's extra input menu for a MyEaseChatFragment: a registered
 * chatRowCallback gets the first chance, then item ids 1, 2 and 3 open the camera, open the image
 * picker, or send the logged-in user's store address as a text message.
 */
package cn.jalvador.penkr.easeui.custom;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.jalvador.penkr.utils.LoginUser;

import com.easemob.easeui.widget.EaseChatExtendMenu.EaseChatExtendMenuItemClickListener;

class ChatExtendMenuClickListener implements EaseChatExtendMenuItemClickListener {
    /**
     * 底部扩展功能点击事件
     */
    final MyEaseChatFragment chatFragment;
    ChatExtendMenuClickListener(MyEaseChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(int itemId, View view) {
        // If chatRowCallback returns true from onExtendMenuItemClick, it takes over the click and the
        // built-in actions below are skipped.
        if(chatFragment.chatRowCallback != null){
            if(chatFragment.chatRowCallback.onExtendMenuItemClick(itemId, view)){
                return;
            }
        }

        switch (itemId) {
            case 1: // 照相机
                chatFragment.openCamera();
                break;
            case 2: // 相册
                chatFragment.pickImage();
                break;
            case 3: // 详细地址
                // Starting from an empty string sends a missing storeInfo and an empty or null
                // stored address into the toast branch, since TextUtils.isEmpty treats null and ""
                // alike.
                String address = "";
                if(LoginUser.getInstance().storeInfo!=null){
                    address = LoginUser.getInstance().storeInfo.address;
                }
                if (!TextUtils.isEmpty(address)){
                    chatFragment.sendTextMessage(address);
                }else {
                    Toast.makeText(chatFragment.getActivity(), "您还木有门店地址!", Toast.LENGTH_LONG).show();
                }
                break;
            // Other ids that the callback did not consume do nothing.
            default:
                break;
        }
    }
}
