/*
 * Shows one photo full screen from the url_photo extra, with pinch zoom supplied by a
 * PhotoViewAttacher on the ImageView. The toolbar shows the id_photo extra and closes the screen
 * from its back icon. Glide loads the photo with a placeholder while it downloads. When no URL is
 * given, a fixed no-picture image is shown. onDestroy releases the attacher.
 */
package ru.sybetra.smarthome.events.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import ru.sybetra.smarthome.BaseActivity;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.helpers.UtilsUI;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen view of one event photo (extra "url_photo"), zoomable by pinch. The toolbar shows
 * the photo's id (extra "id_photo").
 */
public class PhotoActivity extends BaseActivity {

    private PhotoViewAttacher attacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        String url = getIntent().getStringExtra("url_photo");
        String id = getIntent().getStringExtra("id_photo");

        Toolbar bar = findViewById(am.fnet.smarthome.R.id.toolbar);
        // A missing id gives an empty title rather than the activity's default label.
        bar.setTitle(id != null ? id : "");
        bar.setNavigationIcon(R.drawable.ic_back_button);
        // The back icon is tinted with the theme's primary colour after it is set, because it is
        // tinted as a drawable.
        bar.getNavigationIcon().setTint(UtilsUI.getPrimaryColor(this));
        bar.setNavigationOnClickListener(v -> finish());

        ImageView photo = findViewById(R.id.ivPhoto);
        // The attacher is created before any image is set, so zooming applies to whatever Glide
        // puts into the view later.
        attacher = new PhotoViewAttacher(photo);
        if (url != null) {
            Glide.with(this).load(url).placeholder(R.drawable.camera_preview_default).fitCenter().into(photo);
        } else {
            photo.setImageResource(R.drawable.ph_camera_no_pic);
        }
    }

    @Override
    protected void onDestroy() {
        // cleanup detaches the zoom handling from the ImageView when the activity is destroyed.
        if (attacher != null) attacher.cleanup();
        super.onDestroy();
    }
}
