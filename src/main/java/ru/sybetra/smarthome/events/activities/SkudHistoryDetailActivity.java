/*
 * Shows one access-history event in detail: its preview image, its address and its formatted time,
 * with actions to save the preview, download the video fragment, open the camera archive at the
 * event moment, view the photo full screen and share the image. The data arrives only as Intent
 * extras written by startActivityHistory, which onCreate copies into fields before any view is
 * bound. initViews must run before setListeners and the init methods, because they all use the
 * view fields it fills. The activity is also the Glide listener for the preview. When the image
 * arrives it attaches the toolbar as the action bar, so the share menu is built only after a
 * preview has loaded.
 */
package ru.sybetra.smarthome.events.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.permissionx.guolindev.PermissionX;

import java.io.File;
import java.util.ArrayList;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.skudmodule.Models.SkudHistory;
import ru.sybetra.smarthome.BaseActivity;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.helpers.Utils;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthome.player.PlayerActivity;
import ru.sybetra.ucamsmodule.Callback;
import ru.sybetra.ucamsmodule.UcamsManager;

public class SkudHistoryDetailActivity extends BaseActivity implements RequestListener<Drawable> {

    private TextView timeTV;
    private TextView adressTV;
    private LinearLayout downloadVideoLL;
    private LinearLayout downloadPreviewLL;
    private LinearLayout gotoArchLL;
    private String preview;
    private String adress;
    /**
     * Replaced in onCreate by the "id" extra, which is null when the extra is absent; it names the
     * saved image and the downloaded "fragment" file.
     */
    private String id = "";
    private ImageView imageView;
    private Toolbar toolbar;
    private UserModel user;
    private String timezone;
    private String camNumber;
    /**
     * Event moment in milliseconds; it is formatted for display and also sent as the archive start
     * point, so both use the same value.
     */
    long time;
    private String url;

    /**
     * Static entry point that needs no Activity. The bundle keys must match the names onCreate
     * reads back. FLAG_ACTIVITY_NEW_TASK is required because the start uses the application
     * context rather than an Activity.
     */
    public static void startActivityHistory(SkudHistory skudHistory) {
        Bundle bundle = new Bundle();
        bundle.putString("preview", skudHistory.getPreview());
        bundle.putString("url", skudHistory.getUrl());
        bundle.putString("adress", skudHistory.getAddress());
        bundle.putString("id", skudHistory.getId());
        bundle.putLong("time", skudHistory.getTime());
        bundle.putString("timezone", skudHistory.getTimeZone());
        bundle.putString("camNumber", skudHistory.getCameraNum());
        Intent intent = new Intent(BaseApp.getInstance(), SkudHistoryDetailActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getInstance().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skud_history);
        Intent intent = getIntent();
        camNumber = intent.getExtras().getString("number", "");
        time = intent.getLongExtra("time", 0);
        timezone = intent.getStringExtra("timezone");
        // Both preview and adress default to null when missing, and the init methods below hide
        // their sections in that case.
        preview = getIntent().getExtras().getString("preview", null);
        adress = getIntent().getExtras().getString("adress", null);
        camNumber = intent.getExtras().getString("camNumber", "");
        id = intent.getStringExtra("id");
        url = intent.getStringExtra("url");
        initViews();
        setListeners();
        user = UserManager.get().getActiveUser();
        getIntent();
        // Runs after initViews, because it loads into imageView and can hide downloadPreviewLL.
        initPreview();
        initDownloadFragment();
        initAdress();
        initTime();
    }

    private void initPreview() {
        if (preview != null) {
            // Loads through the application context, so the request is not tied to this activity's
            // lifecycle. listener(this) routes the result to onLoadFailed and onResourceReady
            // below.
            Glide.with(BaseApp.getInstance())
                    .load(preview)
                    .centerCrop()
                    .listener(this)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            downloadPreviewLL.setVisibility(View.GONE);
        }
    }

    private void initAdress() {
        // A blank or whitespace-only address hides both the value and its caption, so no empty
        // labelled row remains.
        if (adress == null || adress.trim().isEmpty()) {
            adressTV.setVisibility(View.GONE);
            findViewById(R.id.tv_title_adress_device).setVisibility(View.GONE);
        } else {
            adressTV.setText(adress);
        }
    }

    private void initTime() {
        timeTV.setText(Utils.millsToDateString(time, true, timezone));
    }

    private void initDownloadFragment() {
        // The video row shows only for a non-null url without "token=None". A url ending in
        // "?token=None" is hidden, and so is a null url.
        downloadVideoLL.setVisibility(url != null && !url.contains("token=None") ? View.VISIBLE : View.GONE);
    }

    private void setListeners() {
        downloadPreviewLL.setOnClickListener(v ->
        {
            // Does nothing until Glide has set an image. The cast expects that drawable to be a
            // BitmapDrawable.
            if (imageView.getDrawable() != null) {
                // Below Android 11 (API 30) writing to shared storage needs the runtime
                // WRITE_EXTERNAL_STORAGE grant, so saving waits for it. From API 30 the image is
                // saved directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    PermissionX.init(this)
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request((allGranted, grantedList, deniedList) ->
                            {
                                if (allGranted) {
                                    Utils.saveImage(this, id, ((BitmapDrawable) imageView.getDrawable()).getBitmap(), true);
                                } else {
                                    UtilsUI.coolToast(this, getString(R.string.no_perms));
                                }
                            });
                } else {
                    Utils.saveImage(this, id, ((BitmapDrawable) imageView.getDrawable()).getBitmap(), true);
                }
            }
        });

        downloadVideoLL.setOnClickListener(v ->
        {
            if (url != null) {
                // Uses the same API 30 split as the preview save. The toast is shown before the
                // download starts, and id "42" gives the file name "fragment42".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    UtilsUI.CoolToast(getString(R.string.archive_download_started), Toast.LENGTH_LONG);
                    Utils.downloadFile(url, this, "fragment" + id, 2);
                } else {
                    PermissionX.init(this)
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request((allGranted, grantedList, deniedList) ->
                            {
                                if (allGranted) {
                                    UtilsUI.CoolToast(getString(R.string.archive_download_started), Toast.LENGTH_LONG);
                                    Utils.downloadFile(url, this, "fragment" + id, 2);
                                } else {
                                    UtilsUI.CoolToast(getString(R.string.no_perms), Toast.LENGTH_LONG);
                                }
                            });
                }
            }
        });

        gotoArchLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the camera service whether an archive exists for the active user's login,
                // this camera and the event time. The player opens only if it does; otherwise a
                // toast explains there is no archive.
                UcamsManager.get()
                        .withCameras()
                        .hasArchiveAtTime(user.getLogin(), camNumber, time, new Callback.CallbackIs() {
                            @Override
                            public void onSuccess(final boolean has) {
                                // The callback thread is not guaranteed, so the result is posted
                                // through the app handler before it touches UI or starts an
                                // activity.
                                BaseApp.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (has) {
                                            PlayerActivity.startArchFromTime(camNumber, time);
                                        } else {
                                            UtilsUI.CoolToast(getString(R.string.no_arch_for_event), Toast.LENGTH_LONG);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(int errorCode, String errorText) {
                                BaseApp.getHandler().post(() -> UtilsUI.CoolToast(getString(R.string.error), Toast.LENGTH_LONG));
                            }
                        });
            }
        });

        // Opens the full-screen photo screen with the same preview url and event id.
        imageView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("url_photo", preview);
            bundle.putString("id_photo", String.valueOf(id));
            Intent intent = new Intent(this, PhotoActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No share item is inflated without a preview, since sharing needs the loaded bitmap.
        if(preview!=null) {
            getMenuInflater().inflate(R.menu.share_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.i_share) {
            ArrayList<String> permissions = new ArrayList<>();
            // Builds the permissions per API level. API 34 asks for READ_MEDIA_IMAGES, API 31 for
            // READ_EXTERNAL_STORAGE, and API 29 for READ_EXTERNAL_STORAGE plus
            // WRITE_EXTERNAL_STORAGE. Sharing runs only if all are granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            else
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            PermissionX.init(this).permissions(permissions).request((allGranted, grantedList, deniedList) -> {
                if (allGranted) {
                    downloadAndShareEvent();
                } else {
                    UtilsUI.coolToast(getString(R.string.permission_request_denied_toast));
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the current bitmap to a file, then shares it through a content Uri, because a raw file
     * path cannot be handed to other apps. A null drawable or a failed save yields a null path and
     * ends the method quietly.
     */
    private void downloadAndShareEvent() {
        if (imageView.getDrawable() != null) {
            String savedPath = Utils.saveImage(this, id, ((BitmapDrawable) imageView.getDrawable()).getBitmap(), false);
            if (savedPath != null) {

                // The authority string must equal the one declared for the app's FileProvider, or
                // getUriForFile throws.
                Uri path = FileProvider.getUriForFile(this, "am.fnet.smarthome.provider", new File(savedPath));
                Intent intent = new Intent(Intent.ACTION_SEND);

                intent.setDataAndType(path, "image/*");
                // Временные права
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, path);
                // The chooser lets the user pick the receiving app every time instead of a
                // remembered default.
                startActivity(Intent.createChooser(intent, getString(R.string.sc_share_image)));
            }
        }
    }

    private void initViews() {
        timeTV = findViewById(R.id.tv_time_device);
        downloadPreviewLL = findViewById(R.id.ll_download_preview);
        downloadVideoLL = findViewById(R.id.ll_download_video);
        adressTV = findViewById(R.id.tv_adress_device);
        imageView = findViewById(R.id.imageView);
        gotoArchLL = findViewById(R.id.ll_goto_arch);
        toolbar = findViewById(am.fnet.smarthome.R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.sc_title_incident));
        addBackButton();
    }

    /**
     * Sets the back icon, tints it with the theme's primary color and makes it close the screen.
     * It is called again after setSupportActionBar, so the toolbar keeps this icon and handler.
     */
    private void addBackButton() {
        toolbar.setNavigationIcon(R.drawable.ic_back_button);
        toolbar.getNavigationIcon().setTint(UtilsUI.getPrimaryColor(this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returning false lets Glide finish its normal failure handling. No image is set, so the save
     * and share actions stay no-ops.
     */
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    /**
     * Runs only after the preview has loaded. It attaches the toolbar as the support action bar,
     * which makes onCreateOptionsMenu add the share item, and enables the preview download row.
     * Returning false lets Glide still put the image into the view.
     */
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        setSupportActionBar(toolbar);
        addBackButton();
        findViewById(R.id.ll_download_preview).setClickable(true);
        return false;
    }
}
