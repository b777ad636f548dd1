/*
 * A dialog fragment that shows the Midtrans UI kit's progress layout, with an optional message and
 * a loader image. onCreateView inflates the layout; onViewCreated then fills the message from
 * argument "dialog.message" and starts an asynchronous Ion load of the loader drawable.
 * newInstance sets no arguments, so callers who want a message must supply a Bundle before the
 * view is created.
 */
package com.nornenex.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.koushikdutta.ion.Ion;
import com.midtrans.sdk.uikit.R;

public class ProgressDialogFragment extends AppCompatDialogFragment {

    public static ProgressDialogFragment newInstance() {
        return new ProgressDialogFragment();
    }

    public final void loadProgressImage(View view) {
        // The drawable's integer ID is appended to ResourceUri.prefix's result to form the string
        // that Ion loads into the image view.
        Ion.with((ImageView) view.findViewById(R.id.progress_bar_image))
                .load(ResourceUri.prefix(getActivity())+R.drawable.midtrans_loader);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the view itself.
        return inflater.inflate(R.layout.layout_midtrans_progress, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showMessage(view);
        loadProgressImage(view);
    }


    public final void showMessage(View view) {
        if (getArguments() != null) {
            String message = getArguments().getString("dialog.message");
            // TextUtils.isEmpty also covers null, and with no message the layout's own text stays.
            if (message != null && !TextUtils.isEmpty(message)) {
                TextView tvMessage = view.findViewById(R.id.progress_bar_message);
                tvMessage.setText(message);
            }
        }
    }


}
