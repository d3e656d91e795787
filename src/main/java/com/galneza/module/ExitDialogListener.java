/*
 * Handles the exit dialog PayBaseFragment shows: confirming closes the dialog and finishes the
 * hosting activity, while cancelling only closes the dialog.
 */
package com.galneza.module;

import com.galneza.wight.TipsDialog;
import com.galneza.wight.TipsDialogListener;

class ExitDialogListener implements TipsDialogListener {
        final PayBaseFragment fragment;

        ExitDialogListener(final PayBaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onConfirm(TipsDialog dialog) {
            dialog.dismiss();
            // Needs the fragment still attached, since getActivity() is null once it is detached.
            fragment.getActivity().finish();
        }

        @Override
        public void onCancel(TipsDialog dialog) {
            dialog.dismiss();
        }
    }
