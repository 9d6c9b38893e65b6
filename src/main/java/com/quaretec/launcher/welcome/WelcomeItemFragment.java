/*
 * Shows one welcome page: the title, description and raw video named by a PageInfo that arrives in
 * the fragment arguments under the key "data". Once its views are bound, the page tells its parent
 * fragment through PageReadyListener that it is ready. The parent then calls startVideo and
 * stopVideo as pages change. The video loops, and its frame stays hidden until the first frame
 * renders while the page is still marked as playing. PageInfo is parcelled field by field, so its
 * writer and reader must keep the same order.
 */
package com.quaretec.launcher.welcome;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaretec.launcher.R;

public class WelcomeItemFragment extends Fragment {
    @BindView(R.id.title)
    TextView txtTitle;
    @BindView(R.id.description)
    protected TextView txtDescription;
    @BindView(R.id.video_frame)
    protected View videoFrame;
    @BindView(R.id.video)
    protected VideoView videoView;
    private PageInfo pageInfo;
    private boolean playing = false;

    /**
     * Wraps the PageInfo under the key that onViewCreated reads back; a page created without this
     * bundle has no data to show.
     */
    public static Bundle createArguments(PageInfo pageInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", pageInfo);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_item, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        pageInfo = bundle.getParcelable("data");

        txtTitle.setText(pageInfo.titleRes);
        txtDescription.setText(pageInfo.descriptionRes);

        // The frame starts hidden so it isn't shown before a video frame is drawn.
        videoFrame.setVisibility(View.INVISIBLE);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Turns on looping once the video is prepared; preparation starts after
                // setVideoURI in startVideo.
                mp.setLooping(true);
            }
        });

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                // On the first rendered frame, the frame is shown only if stopVideo hasn't run
                // since. Returning true marks this info event as handled.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    if (playing)
                        videoFrame.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }
        });

        // If the parent doesn't implement PageReadyListener, the cast throws; if there is no
        // parent, the callback is skipped.
        PageReadyListener listener = (PageReadyListener) getParentFragment();
        if (listener != null)
            listener.onPageReady(pageInfo);
    }

    /**
     * Returns early while getView() is null, before any bound view is touched.
     */
    public final void startVideo() {
        if (getView() == null)
            return;

        // playing is set before playback starts so the rendering listener may reveal the frame.
        playing = true;
        videoFrame.setVisibility(View.INVISIBLE);

        // Builds an android.resource URI from the package name followed by the raw resource id.
        Uri videoUri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + pageInfo.videoRes);
        // Stopping first resets any earlier playback, so the video restarts from the beginning.
        videoView.stopPlayback();
        videoView.setVideoURI(videoUri);
        videoView.start();
    }

    public final void stopVideo() {
        if (getView() == null)
            return;

        // Cleared so that a rendering event still in flight won't reveal the frame.
        playing = false;
        videoFrame.setVisibility(View.INVISIBLE);
        videoView.stopPlayback();
    }

    /**
     * Base pages never hold up finishing; WelcomeFragment checks the last page before finishing
     * the activity.
     */
    public boolean isPermissionPending() {
        return false;
    }

    /**
     * Implemented by the parent fragment, which uses page 0's readiness to start the first video.
     */
    interface PageReadyListener {
        void onPageReady(PageInfo pageInfo);
    }

    public static final class PageInfo implements Parcelable {
        public static final Parcelable.Creator<PageInfo> CREATOR = new Parcelable.Creator<PageInfo>() {
            @Override
            public PageInfo createFromParcel(Parcel source) {
                return new PageInfo(source);
            }

            @Override
            public PageInfo[] newArray(int size) {
                return new PageInfo[size];
            }
        };
        /**
         * No constructor here sets this field, so it stays 0, but it is still parcelled.
         */
        public int extraRes;
        public int titleRes;
        public int descriptionRes;
        public int backgroundColor;
        public int appNameRes;
        public int videoRes;
        public Class fragmentClass;

        /**
         * appNameRes is always set to the app_name string, whatever arguments are passed.
         */
        public PageInfo(Class fragClass, int title, int descript, int color, int video) {
            fragmentClass = fragClass;
            titleRes = title;
            descriptionRes = descript;
            backgroundColor = color;
            appNameRes = R.string.app_name;
            videoRes = video;
        }

        public PageInfo(int title, int descript, int color, int video) {
            this(WelcomeItemFragment.class, title, descript, color, video);
        }

        /**
         * Leaves every int field at 0 and fragmentClass null.
         */
        public PageInfo() {
        }

        protected PageInfo(Parcel in) {
            // Reads in the same order as writeToParcel: the class, then extraRes, titleRes,
            // descriptionRes, backgroundColor, appNameRes and videoRes.
            fragmentClass = (Class) in.readSerializable();
            extraRes = in.readInt();
            titleRes = in.readInt();
            descriptionRes = in.readInt();
            backgroundColor = in.readInt();
            appNameRes = in.readInt();
            videoRes = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Class is Serializable, so it is written with writeSerializable; any change to this
            // order needs the same change in the Parcel constructor.
            dest.writeSerializable(fragmentClass);
            dest.writeInt(extraRes);
            dest.writeInt(titleRes);
            dest.writeInt(descriptionRes);
            dest.writeInt(backgroundColor);
            dest.writeInt(appNameRes);
            dest.writeInt(videoRes);
        }
    }
}
