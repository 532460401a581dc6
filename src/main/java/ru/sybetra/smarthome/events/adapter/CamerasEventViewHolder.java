/*
 * Caches the views of one event row: date, title, secondary line, preview, type icon and camera
 * name. The adapter fills them through setters and uses the getters to change visibility and color
 * directly. Row taps reach the screen through ISHClick.
 */
package ru.sybetra.smarthome.events.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent;
import ru.sybetra.ucamsmodule.Models.CameraModel;

public class CamerasEventViewHolder extends RecyclerView.ViewHolder {
    private CameraModel history;
    private TextView adressTV;
    private TextView titleTV;
    private ImageView imageView;
    private ImageView typeIV;
    private TextView nameCameraTV;
    private TextView postTitleTV;

    public CamerasEventViewHolder(@NonNull View view) {
        super(view);
        adressTV = view.findViewById(R.id.tv_date);
        titleTV = view.findViewById(R.id.tv_title);
        postTitleTV = view.findViewById(R.id.tv_post_title);
        imageView = view.findViewById(R.id.iv_preview);
        nameCameraTV = view.findViewById(R.id.tv_name_camera);
        typeIV = view.findViewById(R.id.iv);
    }

    /**
     * Despite its name, this writes into the date view, tv_date; the adapter passes the formatted
     * event time.
     */
    public void setAdress(String adress) {
        adressTV.setText(adress);
    }

    public void setTitle(String title) {
        titleTV.setText(title);
    }

    public TextView getTitle() {
        return titleTV;
    }

    public void setPostTitle(String postTitle) {
        postTitleTV.setText(postTitle);
    }

    public TextView getPostTitle() {
        return postTitleTV;
    }

    public void setNameCamera(String nameCamera) {
        nameCameraTV.setText(nameCamera);
    }

    public ImageView getPreview() {
        return imageView;
    }

    /**
     * Replaces only the cached reference; the row layout keeps its own preview view.
     */
    public void setPreview(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setTypeImage(int type) {
        typeIV.setImageResource(type);
    }

    //Интерфейс обработки нажатий по элементам
    public interface ISHClick{
        //Этот метод будем вызывать из Активити
        //или фрагмента, во фрагмент будет
        //передаваться объект, на который было
        //произведено нажатие
        public void OnClick(BaseEvent event);
    }

}
