package ru.sybetra.smarthome.services.smartHome;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

/**
 * One step of AddNewDeviceActivity's flow (add, search, connect): a picture, a hint and one
 * button that hands the click to the activity. On the connect step the button repeats the request
 * and waits out a countdown first.
 */
public class AddNewDeviceFragment extends Fragment {
    /** How long the connect step waits before the request may be sent again. */
    private static final long COUNTDOWN_MS = 60_000;

    private AddNewDeviceActivity activity;
    private int step;
    private MaterialButton button;
    private CountDownTimer timer;
    private boolean countDownPending;

    /** The fragment manager rebuilds a step with this, from its arguments and its activity. */
    public AddNewDeviceFragment() {}

    public AddNewDeviceFragment(AddNewDeviceActivity activity, int step) {
        this.activity = activity;
        this.step = step;
        Bundle args = new Bundle();
        args.putInt("step", step);
        setArguments(args);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (AddNewDeviceActivity) context;
        step = requireArguments().getInt("step");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_new_device, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView picture = view.findViewById(R.id.iv_add_device_step);
        TextView hint = view.findViewById(R.id.tv_add_device_hint);
        button = view.findViewById(R.id.mb_add_device_next);
        picture.setImageResource(R.drawable.sf_devpic_move);
        switch (step) {
            case AddNewDeviceActivity.ADD_DEVICE_FRAGMENT_ID -> hint.setText(R.string.sh_add_device_hint);
            case AddNewDeviceActivity.SEARCH_DEVICE_FRAGMENT_ID -> hint.setText(R.string.sh_search_device_hint);
            default -> hint.setText(R.string.sh_connect_device_hint);
        }
        button.setText(step == AddNewDeviceActivity.CONNECT_DEVICE_FRAGMENT_ID ? R.string.sh_repeat : R.string.sh_next);
        button.setOnClickListener(activity);
        // The connect step opens after the hub confirmed pairing, so it starts counting down.
        if (step == AddNewDeviceActivity.CONNECT_DEVICE_FRAGMENT_ID || countDownPending) {
            countDownPending = false;
            startCountDown();
        }
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        button = null;
        super.onDestroyView();
    }

    /**
     * Disables the button for the countdown, showing the seconds left. Called from network
     * callbacks, so it runs on the UI thread; before the view exists it waits for it.
     */
    public void setCountDownButton() {
        activity.runOnUiThread(() -> {
            if (button == null) {
                countDownPending = true;
            } else {
                startCountDown();
            }
        });
    }

    private void startCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        button.setEnabled(false);
        timer = new CountDownTimer(COUNTDOWN_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (button != null) {
                    button.setText(getString(R.string.sh_repeat_in, (int) Math.ceil(millisUntilFinished / 1000.0)));
                }
            }

            @Override
            public void onFinish() {
                if (button != null) {
                    button.setEnabled(true);
                    button.setText(R.string.sh_repeat);
                }
            }
        }.start();
    }
}
