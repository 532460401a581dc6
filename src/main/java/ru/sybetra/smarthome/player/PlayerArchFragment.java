/*
 * Plays one camera's recorded archive, with a scalable timebar, date and time picking, event
 * jumps, speed control and clip download. The factory puts the camera number and start time into
 * the arguments, and onCreate reads them back. onCreateView builds the controls, onViewCreated
 * requests camera details, and initCamera then starts playback and loads the archive list into the
 * timebar. The viewModel holds the state the methods share: currentPosition, currentSector,
 * currentSpeed, accessablePart, archList and eventsList. Timebar drag callbacks and player time
 * ticks keep the cursor and the playback position in step, and canChangePosition stops ticks from
 * moving the cursor during a drag.
 */
package ru.sybetra.smarthome.player;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.alexvasilkov.gestures.GestureController;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import ru.sybetra.authmodule.UserManager;
import ru.sybetra.simpleplayer.SimplePlayer;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.helpers.UtilsKt;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthome.player.TimeBar.RecordDataExistTimeSegment;
import ru.sybetra.smarthome.player.TimeBar.ScalableTimebarView;
import ru.sybetra.smarthome.views.BottomSheetLayout;
import ru.sybetra.smarthome.views.NewDialog;
import ru.sybetra.ucamsmodule.Callback;
import ru.sybetra.ucamsmodule.Helpers.Utils;
import ru.sybetra.ucamsmodule.Models.ArchivePart;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.UcamsManager;

import static android.os.Build.VERSION.SDK_INT;
import static ru.sybetra.smarthome.helpers.Utils.downloadFile;
import static ru.sybetra.smarthome.helpers.Utils.printError;
import static ru.sybetra.smarthome.helpers.Utils.printInfo;

@SuppressWarnings("ConstantConditions")
public class PlayerArchFragment extends PlayerBaseFragment implements View.OnClickListener, ScalableTimebarView.OnBarMoveListener, SimplePlayer.PlayerTimeChanged {
    /**
     * Argument keys written by createArchivePlayer and read back in onCreate.
     */
    private static final String ARG_CAMERA = "cam_arch";
    private static final String ARG_START_TIME = "cam_start";
    private ScalableTimebarView timebar;
    private Button calendarBtn;
    private Button eventNextBtn;
    private Button eventPrevBtn;
    private Button downloadBtn;

    private TextView timeTv;         //текущее время под кнопкой воспроизведения 17:23:03
    private ImageView playButton;

    private TextView speedTv;
    private View speedBtn;

    /**
     * Wall-clock time of the last calendar title update made from OnTimeChangedEvent, used to
     * limit those updates to about one per second.
     */
    long lastChangedTitle;

    /**
     * Root view inflated in onCreateView; initView looks up every control from it.
     */
    View view;

    /**
     * Camera number from the arguments, used to load camera details and the archive list and to
     * open the live player.
     */
    private String cameraNumber;
    /**
     * Requested start position in epoch milliseconds; 0 means none was given.
     */
    private long startTime;

    /**
     * Set to false by onBarMove while the user drags the timebar and set back to true at the end
     * of OnBarMoveFinish, so player time ticks cannot move the cursor during a drag.
     */
    boolean canChangePosition = true;


    public PlayerArchFragment() {
        // Required empty public constructor
    }

    /**
     * @param number номер камеры как ключ
     * @param time время как значение
     * @return Fragment архивного плеера
     */
    public static PlayerArchFragment createArchivePlayer(final String number, final long time) {
        // Packs the camera number and start time into the arguments so that onCreate can read them
        // back when the fragment is created.
        PlayerArchFragment fragment = new PlayerArchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CAMERA, number);
        args.putLong(ARG_START_TIME, time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments cameraNumber stays null and startTime stays 0.
        if (getArguments() == null)
            return;

        cameraNumber = getArguments().getString(ARG_CAMERA, null);
        startTime = getArguments().getLong(ARG_START_TIME, 0L);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showArchControl(true,false);
        // The zoomer is placed in the container so that its gesture controller receives the taps
        // handled below.
        ViewGroup container = getView().findViewById(R.id.container);
        container.addView(zoomer);

        // The camera passed to onSuccess is not used; initCamera reads the camera from the manager
        // by number and is posted to the app handler.
        UcamsManager.get().withCameras().loadCameraDetails(viewModel.user.getLogin(), cameraNumber, true, new Callback.CameraCallback() {
            @Override
            public void onSuccess(CameraModel camera) {
                BaseApp.getHandler().post(() -> initCamera());
            }

            @Override
            public void onError(final int code, final String message) {
                // A detached fragment cannot resolve strings, so the error toast is skipped.
                if (!isAdded())
                    return;

                UtilsUI.CoolToast(getString(R.string.camera_load_data_error), Toast.LENGTH_LONG);
            }
        });

        // The start time is applied only while no position is held yet, so a position already kept
        // in the viewModel takes priority.
        if (startTime > 0 && viewModel.currentPosition == 0) {
            viewModel.currentPosition = startTime;
        }

        // The float speed is cast to int for the label, so 4.0f shows as "4x".
        if (speedTv != null) speedTv.setText(String.format("%dx", (int) viewModel.currentSpeed));

        zoomer.getController().setOnGesturesListener(new GestureController.OnGestureListener() {
            @Override
            public void onDown(MotionEvent event) {
            }

            @Override
            public void onUpOrCancel(MotionEvent event) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return false;
            }

            // A single tap toggles pause and resume; the controls stay shown while paused and are
            // hidden once playback resumes.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                showArchControl(true,false);
                if (player.isPlaying()) {
                    player.pause();
                    playButton.setImageResource(R.drawable.ic_btn_play);
                } else {
                    player.resume();
                    playButton.setImageResource(R.drawable.ic_pause);
                    showArchControl(false,false);
                }

                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent event) {
            }
        });
    }

    /**
     * Utils.checkJWT gives the seconds left on the archive token. Only a result of exactly 0
     * reloads the camera details and restarts playback at currentPosition with a URL built from
     * the new token.
     */
    private void refreshArchURL() {
        long secondsLeft = Utils.checkJWT(viewModel.camera.getTokenArch());
        if (secondsLeft != 0)
            return;

        printError(":: Player error :: протух токен, попытка перезапросить данные");
        UcamsManager.get().withCameras().loadCameraDetails(UserManager.get().getActiveUser().getLogin()
                , viewModel.camera.getNumber(), true
                , new Callback.CameraCallback() {
                    @Override
                    public void onSuccess(CameraModel camera) {
                        // The camera is replaced so that getArchUrl builds the URL with the
                        // refreshed token.
                        viewModel.camera = camera;

                        BaseApp.getHandler().post(() -> {
                            player.play(viewModel.getArchUrl(viewModel.currentPosition));
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        printError("== Player ==: Код ошибки - " + code + ", причина - " + message);
                    }
                });
    }

    private void initCamera() {
        viewModel.camera = UcamsManager.get().withCameras().getCameraByNumber(cameraNumber);

        if (title != null) title.setText(viewModel.camera.getTitle());

        configFavButton();

        // Playback starts here only if a position is already known, from the start argument or
        // from the viewModel; otherwise fillTimerbar picks the position later.
        if (viewModel.currentPosition > 0) {
            timebar.setCurrentTimeInMillisecond(viewModel.currentPosition);
            player.play(viewModel.getArchUrl(viewModel.currentPosition));
            playButton.setImageResource(R.drawable.ic_pause);
            player.setSpeed(viewModel.currentSpeed);
        }
        player.setEventListener(eventType -> {
            switch (eventType) {
                case SimplePlayer.STATE_PLAYING:
                    printInfo("== Player ==:  Playing");
                    showArchControl(false, true);
                    break;
                case SimplePlayer.STATE_ERROR:
                    printInfo("== Player ==: An error occured");
                    // A player error first checks whether the archive token has run out and
                    // reloads it if so.
                    refreshArchURL();
                    break;
                case SimplePlayer.STATE_STOPPED:
                    printInfo("== Player ==:  Stopped");
                    // If the stop happens inside the current sector with more than 2 s left,
                    // playback restarts at the same position. For a sector ending at 10:00:00.000,
                    // a stop at 09:59:57 (3 s left) replays from there, while a stop at 09:59:59
                    // falls through to the next fragment.
                    if (viewModel.currentSector != null && (viewModel.currentPosition + 2000) < viewModel.currentSector.getEndTimeInMillisecond()) {
                        setNewPosition(viewModel.currentPosition);
                        break;
                    }

                    // The next fragment is searched from the timebar cursor; a result of 0 or less
                    // means none, and playback stays stopped.
                    long time = viewModel.getNextArchFragment(timebar.getCurrentTimeInMillisecond());
                    if (time > 0)
                        setNewPosition(time);
                    break;
            }
        });

        // A null list means the archive has not been loaded; a non-null empty list means it was
        // loaded and holds no records.
        if (viewModel.archList == null) {
            showWait(true);
            viewModel.loadArchList(cameraNumber, new Callback.ArchivePartsCallback() {
                @Override
                public void onSuccess(List<ArchivePart> archiveList) {
                    showWait(false);

                    BaseApp.getHandler().post( new Runnable() {
                        @Override
                        public void run() {

                            // No records at all: the user is told and the screen switches to the
                            // live player.
                            if (archiveList.isEmpty()) {
                                UtilsUI.CoolToast(getString(R.string.pl_arch_records_not_found), Toast.LENGTH_LONG);

                                gotoLiveMode();
                            } else {
                                fillTimerbar();
                                loadEvents();
                            }
                        }
                    });
                }

                @Override
                public void onError(int code, String message) {
                    showWait(false);
                    BaseApp.getHandler().post(() -> {
                        if (isAdded())
                            UtilsUI.CoolToast(getString(R.string.connection_error), Toast.LENGTH_LONG);

                        gotoLiveMode();
                    });
                }
            });
        } else {
            if (viewModel.archList.isEmpty()) {
                // A cached empty list is reported as a connection error and the screen switches to
                // live after a 500 ms delay.
                BaseApp.getHandler().postDelayed(() -> {

                    UtilsUI.CoolToast(getString(R.string.connection_error), Toast.LENGTH_LONG);

                    gotoLiveMode();
                },500);
            } else {
                fillTimerbar();
                loadEvents();
            }
        }
    }

    /**
     * Swaps this screen for the live player. It clears the root container and adds a live fragment
     * whose second argument is true only for a known, non-public camera. It commits with state
     * loss allowed, so a commit after the state is saved does not throw, and then tears down its
     * own view.
     */
    private void gotoLiveMode() {
        if (!isAdded())
            return;

        if (getView() != null) {
            ((ViewGroup) getView().getRootView().findViewById(R.id.rootView)).removeAllViews();
            getParentFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(R.id.rootView, PlayerLiveFragment.createSingleCameraPlayer(cameraNumber, viewModel.camera != null ? !viewModel.camera.isPublic() : false)).commitAllowingStateLoss();
            onDestroyView();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Создание макета
        view = inflater.inflate(R.layout.fragment_player_arch, container, false);

        // The controls must be looked up here, because onViewCreated and initCamera use playButton
        // and timebar straight away.
        initView();

        return view;
    }

    private void initView() {
        // controlView and the title, back, favourite, archive, settings and fullscreen controls
        // are fields from the base fragment, filled in here.
        controlView = view.findViewById(R.id.controlLayout);
        showArchControl(true,false);

        playButton = view.findViewById(R.id.playBtn);
        playButton.setOnClickListener(this);
        timeTv = view.findViewById(R.id.tvTimeLand);
        title = view.findViewById(R.id.title);

        back = view.findViewById(R.id.back);
        back.setOnClickListener(this);

        favBtn = view.findViewById(R.id.favBtn);
        favBtn.setOnClickListener(this);

        calendarBtn = view.findViewById(R.id.calendarBtn);
        calendarBtn.setOnClickListener(this);

        downloadBtn = view.findViewById(R.id.downloadBtn);
        downloadBtn.setOnClickListener(this);

        eventPrevBtn = view.findViewById(R.id.eventPrev);
        eventPrevBtn.setOnClickListener(this);

        eventNextBtn = view.findViewById(R.id.eventNext);
        eventNextBtn.setOnClickListener(this);

        archBtn = view.findViewById(R.id.archBtn);
        archBtn.setOnClickListener(this);

        stngBtn = view.findViewById(R.id.settingsBtn);
        stngBtn.setOnClickListener(this);

        speedTv = view.findViewById(R.id.tSpeed);
        speedBtn = view.findViewById(R.id.btnSpeed);
        speedBtn.setOnClickListener(this);

        timebar = view.findViewById(R.id.timebar);
        btnFullscreen = view.findViewById(R.id.btnFullscreen);
        btnFullscreen.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.controlLayout:
                showArchControl(false, false);
                if (!player.isPlaying()) player.resume();
                break;
            case R.id.archBtn:
                gotoLiveMode();
                break;
            case R.id.favBtn:
                onFavButtonClick();
                break;
            case R.id.settingsBtn:
                showCameraOptionsMenu(viewModel.user.getLogin(), cameraNumber);
                break;
            case R.id.back:
                requireActivity().finish();
                break;
            case R.id.playBtn:
                playPause();
                break;
            case R.id.downloadBtn:
                // Downloading pauses playback first, so the dialog's default start is the frozen
                // currentPosition.
                player.pause();
                playButton.setImageResource(R.drawable.ic_btn_play);
                showArchControl(true,false);
                showDownloadDialog(viewModel.currentPosition);
                break;
            case R.id.eventPrev: {
                // getNextEvent(false) looks for the previous event and getNextEvent(true) for the
                // next; a result of 0 or less means there is none.
                long time = viewModel.getNextEvent(false);
                if (time > 0)
                    setNewPosition(time);
                break;
            }
            case R.id.eventNext: {
                long time = viewModel.getNextEvent(true);
                if (time > 0)
                    setNewPosition(time);
                break;
            }
            case R.id.btnFullscreen:
                toggleFullscreen();
                break;
            case R.id.calendarBtn:

                // The calendar range comes from the archive list, so nothing opens before the list
                // is loaded.
                if (viewModel == null || viewModel.archList == null)
                    return;

                // min uses 0 as "unset" until the first part's start sets it. For parts [10..20]
                // and [5..8] this gives min 5 and max 20.
                long min = 0;
                long max = 0;
                for (ArchivePart part : viewModel.archList) {
                    if (min == 0)
                        min = part.getTimeStartMs();
                    min = Math.min(min, part.getTimeStartMs());
                    max = Math.max(max, part.getTimeEndMs());
                }
                showCalendar(viewModel.camera.getTimezone(), min, max);
                break;
            case R.id.btnSpeed:
                toggleSpeed();
                break;
        }
    }

    /**
     * Pausing always resets the speed to 1x: the speed is set to 8 and toggleSpeed moves it to 1,
     * which also updates the player and the label. Resuming continues in place only if
     * currentPosition lies strictly inside currentSector; otherwise it jumps to the next archive
     * fragment, if there is one.
     */
    private void playPause() {
        if (player.isPlaying()) {
            showArchControl(true,false);
            viewModel.currentSpeed = 8f;
            toggleSpeed();
            playButton.setImageResource(R.drawable.ic_btn_play);
            player.pause();
        } else {
            showArchControl(false,false);
            if (viewModel.currentSector != null && viewModel.currentSector.getStartTimeInMillisecond()< viewModel.currentPosition && viewModel.currentSector.getEndTimeInMillisecond() > viewModel.currentPosition) {
                player.resume();
                playButton.setImageResource(R.drawable.ic_pause);
                return;
            }
            long time = viewModel.getNextArchFragment(viewModel.currentPosition);
            if (time > 0) {
                setNewPosition(time);
            }
        }
    }

    private void loadEvents() {
        // Events are fetched only for cameras that have analytics; the event buttons then keep
        // their layout visibility.
        if (viewModel.camera.getAnalytics().isEmpty())
            return;

        // The request covers the visible timebar range plus 30 minutes (1,800,000 ms) past its
        // right edge.
        long startTime = timebar.getScreenLeftTimeInMillisecond();
        long endTime = timebar.getScreenRightTimeInMillisecond();
        endTime += 1000 * 60 * 30; //добавляем время

        viewModel.loadEvents(startTime, endTime, new Callback.CallbackU() {
            @Override
            public void OnSuccess() {
                BaseApp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The event jump buttons are shown only when at least one event was
                        // returned.
                        if (viewModel.eventsList == null || viewModel.eventsList.isEmpty()) {
                            eventNextBtn.setVisibility(View.GONE);
                            eventPrevBtn.setVisibility(View.GONE);
                        } else {
                            eventNextBtn.setVisibility(View.VISIBLE);
                            eventPrevBtn.setVisibility(View.VISIBLE);
                        }

                        timebar.setEventDataExistTimeClipsList(UtilsKt.Companion.mapToList(viewModel.eventsList));
                    }
                });
            }

            @Override
            public void OnFail(int errorCode, String errorMsg) {

            }
        });
    }

    protected void showCalendar(String zone, long minDate, long maxDate) {
        BottomSheetLayout layout = new BottomSheetLayout(R.layout.dialog_arch_calendar);
        layout.setOnBindViewListener(new BottomSheetLayout.OnBindView() {
            @Override
            public void onView(View dialog) {
                // A one-element array lets the listeners below replace the immutable DateTime. It
                // starts at currentPosition in the camera's time zone.
                final DateTime[] dt = {
                        new DateTime(viewModel.currentPosition).withZone(DateTimeZone.forID(zone))
                };

                CalendarView calendarView = dialog.findViewById(R.id.calendar);
                calendarView.setMinDate(minDate);
                calendarView.setMaxDate(maxDate);
                calendarView.setDate(viewModel.currentPosition);
                calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
                    // CalendarView months are 0-based while Joda months are 1-based, hence the +1;
                    // only the date part changes here.
                    dt[0] = dt[0].withDate(year, month + 1, dayOfMonth);
                });

                Calendar cMax = Calendar.getInstance(TimeZone.getTimeZone(zone));
                cMax.setTimeInMillis(maxDate);

                // The time picker starts from the timebar cursor, shown in the camera's time zone.
                DateTime date = new DateTime(timebar.getCurrentTimeInMillisecond()).withZone(DateTimeZone.forID(zone));
                TimePicker timePicker = dialog.findViewById(R.id.time);
                timePicker.setIs24HourView(true);
                timePicker.setCurrentHour(date.getHourOfDay());
                timePicker.setCurrentMinute(date.getMinuteOfHour());

                Button btnOk = dialog.findViewById(R.id.btnOk);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picked hour and minute are combined with the picked date, with
                        // seconds and milliseconds set to 0. Picking 14:30 gives 14:30:00.000 on
                        // the chosen day in the camera's zone.
                        dt[0] = dt[0].withTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0, 0);

                        // A moment in the future is rejected with a toast, and the sheet stays
                        // open.
                        if (dt[0].getMillis() > System.currentTimeMillis()) {
                            UtilsUI.CoolToast(getString(R.string.chech_input), Toast.LENGTH_LONG);
                            return;
                        }

                        setNewPosition(dt[0].getMillis());
                        setCalendarTitle(dt[0].getMillis());
                        layout.dismiss();
                    }
                });
            }
        });

        layout.show(getChildFragmentManager(), null);
    }

    /**
     * Moves the viewModel position and the timebar cursor, then runs the same handler as the end
     * of a drag, which starts or seeks playback.
     */
    private void setNewPosition(long time) {
        viewModel.currentPosition = time;
        timebar.setCurrentTimeInMillisecond(time);
        OnBarMoveFinish(timebar.getScreenLeftTimeInMillisecond(), timebar.getScreenRightTimeInMillisecond(), time);
    }

    private void toggleSpeed() {
        // Cycles 1 → 2 → 4 → 8 → 1; any other value is left as it is but still passed to the
        // player and the label.
        if (viewModel.currentSpeed == 1) viewModel.currentSpeed = 2;
        else if (viewModel.currentSpeed == 2) viewModel.currentSpeed = 4;
        else if (viewModel.currentSpeed == 4) viewModel.currentSpeed = 8;
        else if (viewModel.currentSpeed == 8) viewModel.currentSpeed = 1;

        player.setSpeed(viewModel.currentSpeed);
        speedTv.setText(String.format("%dx", (int) viewModel.currentSpeed));
    }

    /**
     * Заполнение таймлайна секторами записи камеры.
     */
    private void fillTimerbar() {
        //Cобираем исходный список данных
        List<RecordDataExistTimeSegment> recordSegments = new ArrayList<>();
        // Each archive part becomes a timebar segment with no label, from its start to its end in
        // milliseconds.
        for (ArchivePart entity : viewModel.archList) {
            RecordDataExistTimeSegment current = new RecordDataExistTimeSegment(null, entity.getTimeStartMs(), entity.getTimeEndMs());

            //Собираем секторы записи
            recordSegments.add(current);
        }

        //Сортируем секторы записи
        List<RecordDataExistTimeSegment> recordDataExistTimeClipsList = UtilsKt.sortArch(recordSegments);

        //Проверяем, что секторы записи не пустые
        if (recordDataExistTimeClipsList.size() > 0) {
            //Передаем в слайдер (Timebarview) для каждой камеры ,учитыва название таймзона для конкретной камеры
            timebar.setTimezone(viewModel.camera.getTimezone());
            //Передаем в слайдер(Timebarviewновый список слоев после сортировки recordDataExistTimeClipsList
            timebar.setRecordDataExistTimeClipsList(recordDataExistTimeClipsList);

            //Передаем в слайдер(Timebarview) время начала первого сегмента и время конца последнего сегмента + 1000
            timebar.initTimebarLengthAndPosition(
                    recordDataExistTimeClipsList.get(0).getStartTimeInMillisecond(),
                    recordDataExistTimeClipsList.get(recordDataExistTimeClipsList.size() - 1).getEndTimeInMillisecond() + 1000,
                    1000 + recordDataExistTimeClipsList.get(recordDataExistTimeClipsList.size() - 1).getEndTimeInMillisecond()
            );
        }

        // The drag and player time listeners are registered only once the timebar has its
        // segments.
        timebar.setOnBarMoveListener(this);
        player.setTimeLisener(this);


        //Выставляем на таймлайне время текущей позиции
        if (viewModel.currentPosition == 0) {
            // With no position yet, the timebar's initial cursor is taken as the position and
            // nothing starts playing; otherwise setNewPosition starts playback there.
            viewModel.currentPosition = timebar.getCurrentTimeInMillisecond();
        } else {
            setNewPosition(viewModel.currentPosition);
        }
        setCalendarTitle(viewModel.currentPosition);
    }

    /**
     * Диалоговое окно скачивания секторов записи плеера.
     */
    private void showDownloadDialog(final long time) {

        // One-element arrays let the time picker listener pass the chosen hour and minute to the
        // OK handler.
        int[] hour = new int[1];
        int[] minutes = new int[1];

        NewDialog dialog = new NewDialog(R.layout.dialog_arch_download);
        dialog.setOnBindViewListener(view -> {

            if (viewModel.camera == null) {
                dialog.dismiss();
                return;
            }

            // The dialog's default start time is shown in the camera's time zone.
            final DateTime dateTime = new DateTime(time).withZone(DateTimeZone.forID(viewModel.camera.getTimezone()));

            TimePicker picker = view.findViewById(R.id.time);
            picker.setIs24HourView(true);
            picker.setCurrentHour(dateTime.getHourOfDay());
            picker.setCurrentMinute(dateTime.getMinuteOfHour());
            TextInputEditText duration = view.findViewById(R.id.duration);
            duration.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    // Typed durations above 180 are replaced by "180" with the cursor moved to the
                    // end, and text that cannot be parsed is cleared; for example, "250" becomes
                    // "180".
                    try {
                        if (s != null && s.length() != 0) {
                            int d = Integer.parseInt(s.toString());
                            if (d > 180) {
                                duration.setText("180");
                                duration.setSelection(duration.length());
                            }
                        }
                    } catch (Exception e) {
                        duration.setText(null);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            view.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());

            hour[0] = dateTime.getHourOfDay();
            minutes[0] = dateTime.getMinuteOfHour();

            picker.setOnTimeChangedListener((timePicker, hourOfDay, minute) -> {
                hour[0] = hourOfDay;
                minutes[0] = minute;
            });

            view.findViewById(R.id.ok).setOnClickListener(v -> {
                int durationInteger = 0;
                try {
                    // If parsing fails, durationInteger stays 0 and the range check below rejects
                    // it.
                    durationInteger = Integer.valueOf(duration.getText().toString());
                } catch (Exception ignore) {
                }

                // Only the hour, minute and second change; the date and the millisecond field stay
                // as they were in time.
                final DateTime finalDate = dateTime.withHourOfDay(hour[0]).withMinuteOfHour(minutes[0]).withSecondOfMinute(0);

                // The request is accepted only for a duration of 1 to 1440 minutes and a start no
                // later than the timebar's rightmost time.
                if (durationInteger < 1 || durationInteger > 1440 || timebar.getMostRightTimeInMillisecond() < finalDate.getMillis()) {
                    UtilsUI.CoolToast(getString(R.string.chech_input), Toast.LENGTH_LONG);
                    return;
                }

                showWait(true);
                // The duration is sent in seconds, so 15 minutes becomes 900.
                UcamsManager.get().withMedia().getArchDownloadUrl(viewModel.camera, finalDate.getMillis(), durationInteger * 60, new Callback.Result() {
                    @Override
                    public void onSuccess(final String result) {
                        showWait(false);
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Runnable runnable = () -> {
                                    UtilsUI.CoolToast(getString(R.string.archive_download_started), Toast.LENGTH_LONG);
                                    dialog.dismiss();

                                    // The file name is the start time as day, month, two-digit
                                    // year, underscore, hour and minute, followed by an underscore
                                    // and the current milliseconds modulo 1000 (0 to 999).
                                    DateTimeFormatter formatter = DateTimeFormat.forPattern("ddMMyy_HHmm");
                                    // NETWORK_WIFI limits the download to Wi-Fi connections.
                                    downloadFile(result, requireContext(), formatter.print(finalDate) + "_" + System.currentTimeMillis() % 1000, DownloadManager.Request.NETWORK_WIFI);
                                };

                                // На Android 11+ разрешение на запись не запрашивается
                                if (SDK_INT >= Build.VERSION_CODES.R) {
                                    runnable.run();
                                } else {
                                    // Below Android 11 the download runs only after
                                    // WRITE_EXTERNAL_STORAGE is granted; a refusal shows a toast.
                                    PermissionX.init(PlayerArchFragment.this)
                                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .request((allGranted, grantedList, deniedList) -> {
                                                if (allGranted)
                                                    runnable.run();
                                                else
                                                    UtilsUI.CoolToast(getString(R.string.no_perms), Toast.LENGTH_LONG);
                                            });
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        showWait(false);
                        dialog.dismiss();
                        // NO_RECORDS is reported as records not found. Every other code is reported
                        // as a connection error.
                        if (code == UcamsManager.NO_RECORDS) {
                            UtilsUI.CoolToast(getString(R.string.archive_download_failed) + " " + getString(R.string.pl_arch_records_not_found), Toast.LENGTH_LONG);
                        } else {
                            UtilsUI.CoolToast(getString(R.string.archive_download_failed) + " " + getString(R.string.connection_error), Toast.LENGTH_LONG);
                        }
                    }
                });
            });
        });
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Состояние плеера не сохраняется
    }

    @Override
    public void onPause() {
        super.onPause();

        // Shows the play icon again when the fragment is paused.
        playButton.setImageResource(R.drawable.ic_btn_play);
    }

    @Override
    public void onBarMove(long screenLeftTime, long screenRightTime, long currentTime) {
        // Blocks player time ticks from moving the cursor until the drag ends in OnBarMoveFinish.
        canChangePosition = false;
        showArchControl(true,false);
        setCalendarTitle(currentTime);
    }

    @Override
    public void OnBarMoveFinish(long screenLeftTime, long screenRightTime, long currentTime) {
        // Finds the record segment under the released cursor; null means a gap with no recording,
        // so the player is stopped.
        RecordDataExistTimeSegment current = timebar.getRecordSegmentByTime(currentTime);
        timebar.setMiddleCursorVisible(true);
        viewModel.currentSector = current;
        viewModel.currentPosition = currentTime;

        if (player.isPlaying())
            showArchControl(true,true);
        else
            showArchControl(true,false);

        if (current == null) {
            player.stop();
            return;
        }

        // If the new time lies strictly inside the part that is already loaded, the player seeks
        // by offset instead of reloading. For a part starting at 12:00:00 and a cursor at
        // 12:05:30, it calls setPosition(330000).
        if (viewModel.accessablePart != null && viewModel.accessablePart.getTimeStartMs() < currentTime && viewModel.accessablePart.getTimeEndMs() > currentTime) {
            long ms = (currentTime - viewModel.accessablePart.getTimeStartMs());
            player.setPosition(ms);
        } else {
            String url = viewModel.getArchUrl(currentTime);
            player.play(url);
            playButton.setImageResource(R.drawable.ic_pause);
        }

        // Re-enabled only after a segment was found; on the gap path above it stays false.
        canChangePosition = true;

        loadEvents();
    }

    @Override
    public void OnTimeChangedEvent(long currentVideoTimeInMillisecond) {
        // A zero time tick is ignored.
        if (currentVideoTimeInMillisecond == 0)
            return;

        if (canChangePosition) {
            // The player reports time relative to the start of the loaded part, so the timebar
            // time is that start plus the offset. A part starting at T with a tick of 4500 puts
            // the cursor at T + 4500 ms.
            timebar.setCurrentTimeInMillisecond(viewModel.accessablePart.getTimeStartMs() + currentVideoTimeInMillisecond);
            viewModel.currentPosition = timebar.getCurrentTimeInMillisecond();

            // Limits title updates from playback ticks to about one per second.
            if (System.currentTimeMillis() - lastChangedTitle > 1000) {
                setCalendarTitle(timebar.getCurrentTimeInMillisecond());
                lastChangedTitle = System.currentTimeMillis();
            }
        }
    }

    /**
     * In portrait the calendar button shows day, month name and time on two lines. In landscape
     * the button shows only "dd.MM", and the full date and time go to timeTv. All times are shown
     * in the camera's time zone.
     */
    private void setCalendarTitle(long time) {

        DateTimeFormatter formatter;

        if (UtilsUI.isPortrait()) {
            formatter = DateTimeFormat.forPattern("dd MMMM\nHH:mm:ss");
        } else {
            formatter = DateTimeFormat.forPattern("dd.MM");

            if (timeTv != null)
                timeTv.setText(DateTimeFormat.forPattern("dd MMMM\nHH:mm:ss").print(new DateTime(time).withZone(DateTimeZone.forID(viewModel.camera.getTimezone()))));
        }

        calendarBtn.setText(formatter.print(new DateTime(time).withZone(DateTimeZone.forID(viewModel.camera.getTimezone()))));
    }
}
