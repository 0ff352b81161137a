package app.ui;

import android.app.Dialog;
import android.view.View;

import checks.NullChecks;

import sea.sha.seasharj.SplashActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final SplashActivity activity;

    public DismissClickListener(Dialog dialog2, SplashActivity instance) {
        this.dialog = dialog2;
        this.activity = instance;
    }

    /**
     * The dialog is dismissed before checkNetworkAndNavigate() runs, so the splash flow continues
     * only once it is closed.
     */
    @Override
    public final void onClick(View it) {
        Dialog myDialog = this.dialog;
        NullChecks.requireParam(myDialog, "$myDialog");
        SplashActivity instance = this.activity;
        NullChecks.requireParam(instance, "this$0");
        myDialog.dismiss();
        instance.checkNetworkAndNavigate();
    }
}
