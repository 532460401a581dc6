/*
 * Builds a horizontal strip in code: the info button at index 0, then one tappable item per story,
 * filled from a DozorManager callback. Each callback's work is queued with post, so the strip is
 * changed on the view's UI thread. The strip's child count serves as state: a count of 1 means
 * only the info button is present, and this decides whether the view hides. A tap on an item opens
 * a full-screen dialog that steps through the pages with one shared runnable, advanced by a timer
 * for images and by player events for videos.
 */
package ru.dalmevia.videodozor;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.bumptech.glide.Glide;

import java.util.List;

import ru.dalmevia.videodozor.Helpers.IStoryCallback;
import ru.dalmevia.videodozor.Models.Contacts;
import ru.dalmevia.videodozor.Models.Story;
import ru.dalmevia.videodozor.Models.StoryFile;

/**
 * The VideoDozor stories strip on the favourites screen (fragment_favorite, id dozorView): the
 * contacts button, then one preview a story. A tap on a preview plays the story's pages full
 * screen, images for their duration and videos through the media3 player; a tap skips to the next
 * page. The strip hides itself when the stories can't be loaded.
 */
public class DozorView extends FrameLayout {
    /**
     * Index 0 is always infoButton, and show removes only what follows it.
     */
    private final LinearLayout strip;
    private final ImageView infoButton;
    /**
     * Stays null until contacts arrive, and that is also when infoButton becomes visible.
     */
    private Contacts contacts;

    public DozorView(Context context) {
        this(context, null);
    }

    public DozorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        strip = new LinearLayout(context);
        scroll.addView(strip);
        addView(scroll);
        infoButton = new ImageView(context);
        infoButton.setImageResource(android.R.drawable.ic_dialog_info);
        infoButton.setVisibility(GONE);
        infoButton.setOnClickListener(v -> showContacts());
        // dp() turns 48 into pixels, for example 126 px at a density of 2.625.
        strip.addView(infoButton, new LinearLayout.LayoutParams(dp(48), dp(48)));
    }

    /** Loads the stories (the ads among them only if showAddStories) and the contacts from the server at url. */
    public void load(String url, boolean showAddStories) {
        DozorManager manager = new DozorManager(url);
        manager.setDozorView(this);
        manager.getStoriesList(new IStoryCallback() {
            @Override
            public void OnGetStories(List<Story> stories) {
                post(() -> show(stories));
            }

            @Override
            public void OnGetContacts(Contacts loaded) {
                post(() -> {
                    contacts = loaded;
                    infoButton.setVisibility(VISIBLE);
                });
            }

            @Override
            public void OnFail(String error) {
                // Contacts failing after the stories came leaves the stories shown.
                post(() -> {
                    // A count of 1 means no story item was added. A failure before any stories, or
                    // after a list with no playable story, therefore hides the whole view.
                    if (strip.getChildCount() == 1) setVisibility(GONE);
                });
            }
        }, showAddStories);
    }

    private void show(List<Story> stories) {
        // Clears the items of an earlier load but keeps the button. With only the button present,
        // this removes zero views.
        strip.removeViews(1, strip.getChildCount() - 1);
        for (Story story : stories) {
            // A story without pages would close its dialog at once, so it gets no item.
            if (story.getVideos().isEmpty()) continue;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            ImageView preview = new ImageView(getContext());
            preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(preview, new LinearLayout.LayoutParams(dp(96), dp(140)));
            TextView title = new TextView(getContext());
            title.setText(story.getTitle());
            title.setMaxLines(2);
            item.addView(title, new LinearLayout.LayoutParams(dp(96), ViewGroup.LayoutParams.WRAP_CONTENT));
            item.setPadding(dp(4), 0, dp(4), 0);
            item.setOnClickListener(v -> play(story));
            strip.addView(item);
            // Glide fills the preview later, after the item is already in the strip.
            Glide.with(getContext()).load(story.getPreview()).into(preview);
        }
        // For example, three stories of which one has no pages leave 3 children, and the view
        // shows. If every story is empty, 1 child is left and the view hides, even when the info
        // button is visible.
        setVisibility(strip.getChildCount() > 1 ? VISIBLE : GONE);
    }

    private void showContacts() {
        InfoDialogFragment dialog = new InfoDialogFragment();
        dialog.setContacts(contacts);
        dialog.show(fragmentManager(), "dozor_info");
    }

    /**
     * Prefers the child manager of the fragment that hosts this view. findFragment throws
     * IllegalStateException when the view is not inside a fragment, and the loop then unwraps
     * ContextWrapper layers until it reaches the FragmentActivity.
     */
    private FragmentManager fragmentManager() {
        try {
            return FragmentManager.findFragment(this).getChildFragmentManager();
        } catch (IllegalStateException e) {
            Context context = getContext();
            while (!(context instanceof androidx.fragment.app.FragmentActivity))
                context = ((android.content.ContextWrapper) context).getBaseContext();
            return ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager();
        }
    }

    /** Plays the story's pages one after another in a full-screen dialog; closes after the last. */
    private void play(Story story) {
        Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        PlayerView playerView = new PlayerView(getContext());
        playerView.setUseController(false);
        ExoPlayer player = new ExoPlayer.Builder(getContext()).build();
        playerView.setPlayer(player);
        root.addView(image);
        root.addView(playerView);
        dialog.setContentView(root);

        // Single-element arrays let the lambda refer to itself and change the page index, since
        // captured locals must be effectively final.
        Runnable[] next = new Runnable[1];
        int[] page = {-1};
        next[0] = () -> {
            // Cancels a pending image timer, so a tap during an image page does not leave a second
            // advance queued.
            root.removeCallbacks(next[0]);
            page[0]++;
            // page starts at -1, so the first run shows page 0. With 3 pages, the fourth run sets
            // page to 3 and dismisses the dialog.
            if (page[0] >= story.getVideos().size()) {
                dialog.dismiss();
                return;
            }
            StoryFile file = story.getVideos().get(page[0]);
            boolean video = "video".equals(file.getType());
            image.setVisibility(video ? GONE : VISIBLE);
            playerView.setVisibility(video ? VISIBLE : GONE);
            // Stops the previous video before the page changes, so its sound does not carry over
            // to the next page.
            player.stop();
            if (video) {
                player.setMediaItem(MediaItem.fromUri(file.getUrl()));
                player.prepare();
                player.play();
            } else {
                Glide.with(getContext()).load(file.getUrl()).into(image);
                // The duration is taken as seconds with a floor of 1. A duration of 5 waits 5000
                // ms, and 0 or a negative value waits 1000 ms.
                root.postDelayed(next[0], Math.max(file.getDuration(), 1) * 1000L);
            }
        };
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Video pages advance on end or on error, so a broken video is skipped instead of
                // stalling the dialog.
                if (state == Player.STATE_ENDED) next[0].run();
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                next[0].run();
            }
        });
        // A tap anywhere advances the page, whether the page is an image or a video.
        root.setOnClickListener(v -> next[0].run());
        // Every dismissal, whether by the back key or after the last page, cancels the timer and
        // releases the player.
        dialog.setOnDismissListener(d -> {
            root.removeCallbacks(next[0]);
            player.release();
        });
        dialog.show();
        // The dialog is shown first, and then the first page is loaded into it.
        next[0].run();
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel, so 4 dp at a density of 1.5 gives 6.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
