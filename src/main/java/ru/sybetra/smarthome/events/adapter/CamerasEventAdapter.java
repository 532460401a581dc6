/*
 * Binds camera analytics events to list rows, newest first. setList sorts the caller's list in
 * place with COMPARE_BY_TIME and keeps that same list object as the data. Each bind looks up the
 * event's camera and shows its name. When the camera's live token is invalid, it refreshes the
 * camera details before building the screenshot URL. It then picks an icon and an optional
 * secondary line by event type, formats the time, and forwards row taps to the ISHClick listener
 * supplied at construction.
 */
package ru.sybetra.smarthome.events.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;

import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.Callback;
import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent;
import ru.sybetra.ucamsmodule.Models.Analytic.CarNumberEvent;
import ru.sybetra.ucamsmodule.Models.Analytic.ThermalEvent;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.UcamsManager;

/**
 * Адаптер, привязывающий данные к отображаемым элементам на экране.
 */
public class CamerasEventAdapter extends RecyclerView.Adapter<CamerasEventViewHolder> {

    /**
     * Holds the exact list passed to setList, not a copy. Changes the caller makes later show up
     * here and through getAffectList.
     */
    private List<BaseEvent> items = new ArrayList<>();

    //Обработчик нажатий на элементы списка
    private CamerasEventViewHolder.ISHClick clickListener;

    //Конструктор, принимающий на вход интерфейс
    //обработчик нажатий
    public CamerasEventAdapter(CamerasEventViewHolder.ISHClick clickListener) {
        this.clickListener=clickListener;
    }

    // При изменении списка обязательно необходимо вызывать метод notifyDataSetChanged()
    public void setList(List<BaseEvent> list) {
        // Sorting happens in place, so the caller's list is reordered too; a null list throws
        // here.
        Collections.sort(list, COMPARE_BY_TIME);
        items=list;
        notifyDataSetChanged();
    }

    // Здесь мы указываем ресурс, который нужно заинфлейтить и создаем на их основе ViewHolder
    @NonNull
    @Override
    public CamerasEventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cameras_event, parent, false);
        return new CamerasEventViewHolder(item);
    }
    @Override
    public void onBindViewHolder(@NonNull CamerasEventViewHolder holder, int position) {
        // Берем конкретный объект по позиции из списка
        // который мы будем разбирать для отоброжения элементов
        BaseEvent event = items.get(position);

        // Events whose camera number matches no known camera fall to the "unknown camera" branch,
        // which shows no preview.
        final CameraModel camera = UcamsManager.get().withCameras().getCameraByNumber(event.getCameraNumber());
        if (camera != null) {
            holder.setNameCamera(camera.getTitle());

            // View.post runs the token check on the UI thread once the preview view is attached,
            // so a refresh can start only for a row that reached the window.
            holder.getPreview().post(new Runnable() {
                @Override
                public void run() {
                    if (!camera.isTokenValid()) {
                        UcamsManager.get()
                                .withCameras()
                                .loadCameraDetails(camera.getOwner(), camera.getNumber(), false, new Callback.CameraCallback() {
                                    @Override
                                    public void onSuccess(CameraModel refreshedCamera) {
                                        BaseApp.getHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                int pos = holder.getAdapterPosition();
                                                // The holder may have been recycled for another row
                                                // while the refresh ran. The identity check on the
                                                // event drops the result unless this holder still
                                                // shows the same event.
                                                if (pos == RecyclerView.NO_POSITION || pos >= items.size() || items.get(pos) != event) {
                                                    return;
                                                }
                                                if (event.getFullScreenshot() != null) {
                                                    getPreview(holder, event.getProtocol() + ":" + event.getFullScreenshot() + "?token=" + refreshedCamera.getTokenLive());
                                                    holder.getPreview().setVisibility(View.VISIBLE);
                                                } else {
                                                    holder.getPreview().setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(int errorCode, String errorText) {

                                    }
                                });
                    } else {
                        if (event.getFullScreenshot() != null) {
                            getPreview(holder, event.getProtocol() + ":" + event.getFullScreenshot() + "?token=" + camera.getTokenLive());
                            holder.getPreview().setVisibility(View.VISIBLE);
                        } else {
                            holder.getPreview().setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            holder.setNameCamera(holder.itemView.getResources().getString(R.string.unknown_camera));
            // Clearing the pending Glide request stops a recycled row from later showing another
            // camera's screenshot.
            Glide.with(BaseApp.getInstance()).clear(holder.getPreview());
            holder.getPreview().setVisibility(View.GONE);
        }

        // Chooses the type icon. Types not listed leave the icon as it was.
        switch (event.getType()) {
            case "face_recognition":
                holder.setTypeImage(R.drawable.ic_face_detection);
                break;
            case "helmet":
                holder.setTypeImage(R.drawable.ic_bx_helmet);
                break;
            case "car_number":
                holder.setTypeImage(R.drawable.ic_bx_car);
                break;
            case "crowd":
                holder.setTypeImage(R.drawable.ic_crowd);
                break;
            case "thermal_vision":
                holder.setTypeImage(R.drawable.ic_bx_temperature);
                break;
            case "motion_alarm":
                holder.setTypeImage(R.drawable.ic_bx_hand_waving);
                break;
            default:
                break;
        }

        // Visibility and color are reset before the type switch because holders are reused.
        // Otherwise a red or hidden line from an earlier row would carry over.
        holder.getPostTitle().setVisibility(View.VISIBLE);
        holder.getPostTitle().setTextColor(holder.itemView.getResources().getColor(R.color.textTertiary));
        switch (event.getType()) {
            case "crowd":
            case "face_recognition":
            case "motion_alarm":
            case "helmet":
                holder.getPostTitle().setVisibility(View.GONE);
                break;
            case "car_number":
                // The cast relies on every "car_number" event being a CarNumberEvent.
                CarNumberEvent car = (CarNumberEvent) event;
                String number = car.getNumber();
                if (number != null && !number.trim().isEmpty()) {
                    // The line is built in steps. The label and the number come first, then ", "
                    // and the access text is appended; without access the line also turns
                    // destructive red. A blank number shows the not-recognized text instead.
                    holder.setPostTitle(holder.itemView.getResources().getString(R.string.car_number) + number);
                    if (car.isAccess()) {
                        holder.setPostTitle(holder.getPostTitle().getText() + ", " + holder.itemView.getResources().getString(R.string.available_access));
                    } else {
                        holder.setPostTitle(holder.getPostTitle().getText() + ", " + holder.itemView.getResources().getString(R.string.without_access));
                        holder.getPostTitle().setTextColor(holder.itemView.getResources().getColor(R.color.textDestructive));
                    }
                } else {
                    holder.setPostTitle(holder.itemView.getResources().getString(R.string.car_not_recognized));
                }
                break;
            case "thermal_vision":
                // Shows the temperature with a degree suffix, in red when the event is flagged as
                // an alarm.
                ThermalEvent thermal = (ThermalEvent) event;
                holder.setPostTitle("t: " + thermal.getTemperature() + " \u00B0" + "\u0421");
                if (thermal.isAlarm()) {
                    holder.getPostTitle().setTextColor(holder.itemView.getResources().getColor(R.color.textDestructive));
                }
                break;
        }

        // Получаем текст события
        String title = event.getText();
        // Blank or whitespace-only texts hide the title view instead of leaving an empty line.
        if (title != null && !title.trim().isEmpty()) {
            holder.setTitle(title);
            holder.getTitle().setVisibility(View.VISIBLE);
        } else {
            holder.getTitle().setVisibility(View.GONE);
        }
        holder.getTitle().setTextColor(holder.itemView.getResources().getColor(R.color.textPrimary));

        // new DateTime(long) reads the event time as epoch milliseconds in the device's default
        // time zone.
        holder.setAdress(millstoDateTimeString(new DateTime(event.getTime())));

        // Добавлем обработчик нажатий на наш элемент
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //передаем нажатый объект обратно
                //в активити/фрагмент
                clickListener.OnClick(event);
            }
        });
    }

    /**
     * Shows a placeholder until the screenshot arrives, caches the decoded image on disk and fades
     * it in. Both listener methods return false, so Glide applies its default handling for success
     * and failure.
     */
    private void getPreview(CamerasEventViewHolder holder, String url) {
        Glide.with(BaseApp.getInstance())
                .load(url)
                .placeholder(R.drawable.camera_preview_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(holder.getPreview());
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CamerasEventViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal row positions, so an item's id changes when setList reorders the data.
        return position;
    }

    public List<BaseEvent> getAffectList() {
        return items;
    }

    // Переопределяем метод и возвращаем количество элементов
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Метод преобразующий время в формат «18 авг 14:30»
     */
    public String millstoDateTimeString(DateTime dateTime) {
        // The month abbreviation comes from the default locale, because no locale is passed to
        // toString.
        return dateTime.toString("dd MMM") + " " + dateTime.toString("HH:mm");
    }


    /**
     * Newest first: o2 is compared before o1, so times 100 and 200 order as 200, then 100.
     */
    public static final Comparator<BaseEvent> COMPARE_BY_TIME = new Comparator<BaseEvent>() {
        @Override
        public int compare(BaseEvent o1, BaseEvent o2) {
            return Long.compare(o2.getTime(), o1.getTime());
        }
    };
}
