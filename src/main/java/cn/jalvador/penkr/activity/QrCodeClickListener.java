package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.view.View;

/**
 * The QR code row opens the guide's QR code screen.
 */
class QrCodeClickListener implements View.OnClickListener {
    final CustomerInfoChangeActivity activity;

    QrCodeClickListener(CustomerInfoChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No extras are passed, so the QR screen gets nothing from this row.
        activity.startActivity(new Intent(activity, TwoDimensionCodeActivity.class));
    }
}
