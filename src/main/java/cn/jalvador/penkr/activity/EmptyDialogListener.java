/*
 * A dialog click listener whose body is empty, so pressing its button runs no code of its own.
 */
package cn.jalvador.penkr.activity;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener{
    final CustomerInfoActivity activity;

    EmptyDialogListener(CustomerInfoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
