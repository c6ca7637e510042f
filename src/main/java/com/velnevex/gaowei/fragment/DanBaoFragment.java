/*
 * Shows a contact phone number and dials it when the call row is tapped. When the view is created,
 * it fetches the number with HttpRequestHelper.guaranteeTelphone. The returned text replaces the
 * layout's default only when it is non-empty. The click handler reads the text at tap time, so it
 * dials whichever number is showing, fetched or default.
 */
package com.velnevex.gaowei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.bean.result.PhoneResult;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.Sys;

public class DanBaoFragment extends BaseFragment {


    /**
     * Attaches an empty arguments bundle; this fragment reads no arguments.
     */
    public static BaseFragment newInstance() {
        DanBaoFragment fragment = new DanBaoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_danbao_layout, container, false);
        return rootView;
    }

    TextView phone_txt;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout call = rootView.findViewById(R.id.call);
        phone_txt = rootView.findViewById(R.id.phone_txt);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phone_txt != null) {
                    // Passes the number as currently displayed to Sys.callPhone.
                    Sys.callPhone(getContext(), phone_txt.getText().toString());
                }
            }
        });
        HttpRequestHelper.guaranteeTelphone(getContext(), new HttpRequestHelper.CallBack<PhoneResult>() {

            @Override
            public void back(PhoneResult result) {
                // Checks the view and skips an empty result, so a blank server value leaves the
                // shown number unchanged.
                if (phone_txt != null) {
                    if (!StringCheck.isEmptyString(result.getData())) {
                        phone_txt.setText(result.getData());
                    }
                }
            }

            @Override
            public void error(String msg) {

            }
        });
    }


}
