/*
 * Shows one module's media items (images, videos, audio) as a three-column grid of thumbnails with
 * titles, below a toolbar that hides when the list is scrolled up. onCreate caches the application
 * context and host activity and computes a square thumbnail size from the screen width.
 * onViewCreated looks up the module and its metadata by GUID and builds the item list.
 * onActivityCreated then wires the grid, header spacer, swipe-to-refresh, ad loader and adapter,
 * so it depends on that list already existing. The adapter loads each thumbnail through Fresco,
 * falling back to a placeholder asset, and the image loader follows the fragment's start, stop,
 * pause and destroy calls.
 */
package app.media.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appyet.activity.MainActivity;
import com.appyet.context.ApplicationContext;
import com.appyet.metadata.MetadataModule;
import com.appyet.metadata.MetadataModuleMedia;
import com.appyet.view.MultiSwipeRefreshLayout;
import com.appyet.view.ObservableHeaderGridView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.yalantis.ucrop.R;

import app.core.image.ArticleImageLoader;
import app.core.image.ImageCacheUtil;
import app.core.image.ImageUrlResolver;
import app.core.image.MetadataStore;
import app.ui.listeners.BackHandler;
import app.core.log.ErrorLogger;
import app.core.media.model.MediaItem;
import app.core.media.model.MediaListHolder;
import app.core.store.ListType;
import app.core.store.MediaStore;
import lib.common.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;

import tr.xip.errorview.ErrorView;

public class MediaListFragment extends Fragment
        implements ObservableScrollViewCallbacks, BackHandler, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Asset image set on a thumbnail when an item has no http image link or when building its
     * image request throws.
     */
    public static final Uri PLACEHOLDER_URI = Uri.parse("assets://html/pixel.png");

    /**
     * Same list object as mediaList.items, assigned in onActivityCreated; the adapter is built
     * over that list as well.
     */
    public ArrayList<MediaItem> items;

    /**
     * Square decode size used for every thumbnail request, set in onCreate: full screen width for
     * the CARD_MAGAZINE layout, a third of it otherwise.
     */
    public ResizeOptions thumbSize;

    public ViewGroup adContainer;

    public ArticleImageLoader imageLoader;

    /**
     * Metadata entry whose Guid matches the module's GUID, or null when none matches, in which
     * case createMediaList returns an empty holder.
     */
    public MetadataModule metadataModule;
    /**
     * Read from the "ModuleId" argument in onViewCreated; a missing key gives 0 because
     * Bundle.getLong defaults to 0.
     */
    public long moduleId;
    public com.appyet.data.Module module;

    public ApplicationContext appContext;
    public final Handler handler = new Handler();
    public ErrorView errorView;
    public MultiSwipeRefreshLayout swipeRefresh;

    public ObservableHeaderGridView gridView;

    public MediaAdapter adapter;
    public MediaListHolder mediaList;

    public View headerView;

    public MainActivity mainActivity;
    /**
     * Both flags are restored in onActivityCreated from the keys written by onSaveInstanceState,
     * keeping these defaults when a key is absent.
     */
    public boolean pauseOnScroll = false;
    public boolean pauseOnFling = true;

    /**
     * Stays -1 until onActivityCreated reads the current configuration's orientation.
     */
    public int lastOrientation = -1;

    /**
     * Views of one grid cell, stored as the cell's tag so a recycled cell skips the findViewById
     * lookups.
     */
    public class ViewHolder {
        public SimpleDraweeView thumb;
        public TextView title;
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels; returns -1 when the theme does not
     * define it, since -1 is the default passed to getDimensionPixelSize. The TypedArray is
     * recycled before returning.
     */
    public int getActionBarHeight() {
        TypedValue tv = new TypedValue();
        int[] actionBarSizeAttr = new int[] { R.attr.actionBarSize };
        TypedArray arr = getActivity().obtainStyledAttributes(tv.data,
                actionBarSizeAttr);
        int actionBarHeight = arr.getDimensionPixelSize(0, -1);
        arr.recycle();
        return actionBarHeight;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            View view = getView();
            // Instantiate the error view
            errorView = (ErrorView) view.findViewById(com.chef.nadia.android.app.R.id.error_view);

            // Get the grid view and add a header spacer below the action bar
            gridView = (ObservableHeaderGridView) view.findViewById(com.chef.nadia.android.app.R.id.media_grid);

            // Blank first grid row so content starts below the overlaid toolbar; its height is the
            // action bar height minus 8dp, e.g. a 112 px bar at density 2 gives 112 − 16 = 96 px,
            // while its minimum height stays the full 112 px.
            headerView = new View(getActivity());
            headerView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getActionBarHeight()
                    - MimeTypes.dpToPx(appContext, 8f)));
            headerView.setMinimumHeight(getActionBarHeight());
            headerView.setClickable(true);
            gridView.addHeaderView(headerView);
            gridView.setScrollViewCallbacks(this);

            gridView.setVerticalFadingEdgeEnabled(false);

            gridView.setVisibility(View.VISIBLE);

            // Three columns matches the thumbnail size computed in onCreate, where each square is
            // a third of the screen width.
            gridView.setNumColumns(3);

            // A PrimaryBgColor of "DARK" selects the dark footer color; any other value selects
            // the light one. The same test later chooses the grid item layout.
            if (appContext.configManager.application.PrimaryBgColor.equals("DARK"))
                errorView.setSubtitleColor(getResources().getColor(
                        com.chef.nadia.android.app.R.color.theme_dark_footer));
            else
                errorView.setSubtitleColor(getResources().getColor(
                        com.chef.nadia.android.app.R.color.theme_light_footer));

            gridView.setCacheColorHint(0);

            swipeRefresh = (MultiSwipeRefreshLayout) view.findViewById(com.chef.nadia.android.app.R.id.swipe_container);
            this.swipeRefresh.setOnRefreshListener(this);
            this.swipeRefresh.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);

            // The refresh spinner's start and end offsets are pushed down by the action bar height
            // so it appears below the toolbar, e.g. dimensions of 10 and 50 px with a 112 px bar
            // give 122 and 162.
            Resources res = getResources();
            int startOffset = res
                    .getDimensionPixelSize(com.chef.nadia.android.app.R.dimen.swipe_refresh_progress_bar_start_margin);
            int endOffset = res
                    .getDimensionPixelSize(com.chef.nadia.android.app.R.dimen.swipe_refresh_progress_bar_end_margin);
            int actionBarHeight = getActionBarHeight();
            swipeRefresh.setProgressViewOffset(false, startOffset
                    + actionBarHeight, endOffset + actionBarHeight);
            // A swipe starting on either the grid or the empty-state container can trigger a
            // refresh.
            swipeRefresh.setSwipeableChildren(com.chef.nadia.android.app.R.id.media_grid,
                    com.chef.nadia.android.app.R.id.media_empty_container);

            // Keys match those written in onSaveInstanceState; with no saved state, the field
            // defaults stay in place.
            if (savedInstanceState != null
                    && savedInstanceState.containsKey("STATE_PAUSE_ON_SCROLL")) {
                pauseOnScroll = savedInstanceState.getBoolean(
                        "STATE_PAUSE_ON_SCROLL", false);
            }
            if (savedInstanceState != null
                    && savedInstanceState.containsKey("STATE_PAUSE_ON_FLING")) {
                pauseOnFling = savedInstanceState.getBoolean(
                        "STATE_PAUSE_ON_FLING", true);
            }
            gridView.setOnItemClickListener(new MediaItemClickListener(this));

            this.registerForContextMenu(gridView);

            appContext.tracker.trackPage("FeedArticleList");

            lastOrientation = getActivity().getResources()
                    .getConfiguration().orientation;

            adContainer = (ViewGroup) getView().findViewById(
                    com.chef.nadia.android.app.R.id.admob_media);

            // Any earlier loader is destroyed before being replaced, so a re-created activity does
            // not leave the old loader attached.
            if (imageLoader != null)
                imageLoader.destroy();
            imageLoader = new ArticleImageLoader(getActivity());
            imageLoader.load(adContainer, ListType.FeedArticleList);

            // Relies on mediaList having been built in onViewCreated, which runs before this
            // method; any exception in this block is logged and skips the remaining setup steps.
            items = mediaList.items;

            if (appContext.configManager.application.PrimaryBgColor.equals("DARK"))
                adapter = new MediaAdapter(getContext(), com.chef.nadia.android.app.R.layout.media, mediaList.items, com.chef.nadia.android.app.R.layout.media_grid_item2_dark);
            else
                adapter = new MediaAdapter(getContext(), com.chef.nadia.android.app.R.layout.media, mediaList.items, com.chef.nadia.android.app.R.layout.media_grid_item2_light);

            gridView.setAdapter(adapter);

            // setOnItemClickListener replaces the listener set earlier, so MediaPageClickListener
            // is the one that handles taps.
            gridView.setOnItemClickListener(new MediaPageClickListener(this));

            // The error view is hidden once the adapter is attached.
            errorView.setVisibility(View.GONE);
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    public final void onPageChanged(int index) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast only checks that the host implements MediaCallbacks; a failure is rethrown
            // as a ClassCastException carrying the activity's description.
            MediaCallbacks callbacks = (MediaCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Image caches are refreshed on every configuration change, and the header height is
        // recomputed because the action bar height can differ between orientations.
        ImageCacheUtil.refresh(getActivity());

        if (newConfig.orientation != lastOrientation) {
            lastOrientation = newConfig.orientation;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            headerView.getLayoutParams().height = getActionBarHeight()
                    - MimeTypes.dpToPx(appContext, 8f);
            headerView.setMinimumHeight(getActionBarHeight());
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            headerView.getLayoutParams().height = getActionBarHeight()
                    - MimeTypes.dpToPx(appContext, 8f);
            headerView.setMinimumHeight(getActionBarHeight());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment assumes the application object is an ApplicationContext and the host
        // activity is a MainActivity; other types throw ClassCastException here.
        appContext = (ApplicationContext) getActivity()
                .getApplicationContext();

        mainActivity = (MainActivity) getActivity();

        setHasOptionsMenu(true);

        // Determine image sizes
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int imageSize;

        // Each check guards against a null current module or layout before the string comparison.
        if (appContext.moduleManager.currentModule != null && appContext.moduleManager.currentModule.getLayout() != null && appContext.moduleManager.currentModule.getLayout().equals("CARD_MAGAZINE")){
            imageSize = screenWidth; // Make Image square, so width = height
            thumbSize = new ResizeOptions(imageSize, imageSize);
        } else {
            // For a 1080 px wide screen this gives 360 x 360 thumbnails, against 1080 x 1080 for
            // CARD_MAGAZINE.
            imageSize = screenWidth / 3; // Make Image square, so width = height
            thumbSize = new ResizeOptions(imageSize, imageSize);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(com.chef.nadia.android.app.R.layout.media, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is detached after the loader is destroyed; failures are logged so teardown
        // never throws.
        try {
            if (imageLoader != null)
                imageLoader.destroy();
            if (gridView != null)
                gridView.setAdapter(null);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The loader is paused and the application is marked inactive while the fragment is not in
        // the foreground.
        if (imageLoader != null)
            imageLoader.pause();
        appContext.isActive = false;
        if (appContext.mediaStore.currentList != null) {
            int index = gridView.getFirstVisiblePosition();
            if (gridView != null && index > 0 && appContext.mediaStore.items != null
                    && appContext.mediaStore.items.size() > 0
                    && index < appContext.mediaStore.items.size()) {
                MediaItem item = appContext.mediaStore.items.get(index);
            } else {
                MediaStore store = appContext.mediaStore;
            }
        }
    }

    @Override
    public void onRefresh() {
        // The refresh work runs 1000 ms later on the main thread through the shared handler, with
        // RefreshRunnable receiving this fragment.
        handler.postDelayed(new RefreshRunnable(this), 1000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A toolbar hidden by scrolling is shown again when the fragment returns to the
        // foreground.
        if (mainActivity.isToolbarHidden()) {
            mainActivity.showToolbar(null, false);
        }
        // The scroll listener is installed on each resume, replacing any previous one.
        this.gridView.setOnScrollListener(new ScrollToggleListener());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("STATE_PAUSE_ON_SCROLL", pauseOnScroll);
        outState.putBoolean("STATE_PAUSE_ON_FLING", pauseOnFling);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (imageLoader != null)
            imageLoader.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (imageLoader != null)
            imageLoader.stop();
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // Scrolling up hides the toolbar and scrolling down shows it; the state checks avoid
        // repeating a call that would have no effect.
        if (scrollState == ScrollState.UP) {
            if (mainActivity.isToolbarShown()) {
                mainActivity.hideToolbar(null);
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (!mainActivity.isToolbarShown()) {
                mainActivity.showToolbar(null);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // Requires fragment arguments; the module lookup below uses this id.
        moduleId = arguments.getLong("ModuleId");
        module = appContext.dataManager.getModule(moduleId);

        MetadataStore metadataStore = appContext.metadataStore;
        final String guid = module.getGuid();
        MetadataModule found = null;
        // Linear scan of all metadata modules; the first GUID match wins.
        for (MetadataModule candidate : metadataStore.context.metadata.MetadataModules) {
            if (candidate.Guid.equals(guid)) {
                found = candidate;
                break;
            }
        }
        metadataModule = found;
        mainActivity.getSupportActionBar().setTitle(module.getName());

        // Must follow the metadataModule assignment, since createMediaList reads that field.
        mediaList = this.createMediaList();
    }

    /**
     * Interface the host activity must implement.
     */
    public interface MediaCallbacks {
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    private class ScrollToggleListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Top offset of the first visible child, or 0 when there is none; pull-to-refresh is
            // enabled only when item 0 is visible and not partly scrolled off, so a top of -20 px
            // disables it.
            int topRowVerticalPosition = (view == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
            MediaListFragment.getSwipeRefresh(MediaListFragment.this).setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
        }
    }

    @Override
    public boolean handleBack() {
        // Delegates the back press to the image loader and always returns false.
        imageLoader.onBack();
        return false;
    }

    public static void notifyPageChanged(MediaListFragment fragment, int index) {
        fragment.onPageChanged(index);
    }

    /**
     * Converts a grid position to an item index by removing one row of header slots: with 3
     * columns, position 5 gives index 2.
     */
    public static int getAdjustedPosition(MediaListFragment fragment,
                                          int position) {
        return position - fragment.gridView.getNumColumns();
    }

    public static ArrayList getItems(MediaListFragment fragment) {
        return fragment.items;
    }

    public static MediaListHolder getMediaList(MediaListFragment fragment) {
        return fragment.mediaList;
    }

    public static MultiSwipeRefreshLayout getSwipeRefresh(
            MediaListFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static ResizeOptions getThumbSize(MediaListFragment fragment) {
        return fragment.thumbSize;
    }

    /**
     * Binds MediaItem entries to grid cells built from the item layout chosen by theme, not from
     * the layout resource passed to the super constructor.
     */
    public class MediaAdapter extends ArrayAdapter<MediaItem> {
        public LayoutInflater inflater;
        public int itemLayout;
        public ApplicationContext appContext;

        public MediaAdapter(Context context, int resource,
                            List<MediaItem> items, int itemLayout) {
            super(context, resource, items);
            appContext = (ApplicationContext) context
                    .getApplicationContext();
            this.itemLayout = itemLayout;
            inflater = (LayoutInflater) appContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MimeTypes.dpToPx(context, 6);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder holder;

                // A new cell is inflated and its holder cached only when there is no recycled view
                // to reuse.
                if (convertView == null) {
                    convertView = inflater.inflate(itemLayout, null, false);
                    holder = new ViewHolder();
                    holder.thumb = (SimpleDraweeView) convertView
                            .findViewById(com.chef.nadia.android.app.R.id.media_item_thumb);
                    holder.title = (TextView) convertView
                            .findViewById(com.chef.nadia.android.app.R.id.media_item_title);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                MediaItem media = this.getItem(position);

                try {
                    holder.thumb.setVisibility(View.VISIBLE);

                    // Only links starting with "http" get a network request; null or other links
                    // get the placeholder.
                    if (media.imageLink != null
                            && media.imageLink.startsWith("http")) {
                        Uri uri = Uri.parse(media.imageLink);

                        ImageUrlResolver resolver = appContext.imageUrlResolver;
                        String url = null;
                        // The encoded URL is computed once and cached on the item's resolvedUrl,
                        // so later binds of the same item reuse it.
                        if (media.resolvedUrl == null) {
                            if (media.imageLink != null) {
                                media.resolvedUrl = ErrorLogger.encodeUrl(media.imageLink);
                                url = media.resolvedUrl;
                            }
                        } else {
                            url = media.resolvedUrl;
                        }
                        // Two requests share the thumbnail resize options: the resolver's URL
                        // first and the raw image link second; Fresco uses the first one that
                        // yields an image, moving on when an earlier one fails.
                        ImageRequestBuilder builder = ImageRequestBuilder
                                .newBuilderWithSource(resolver.resolve(url));
                        builder.setLocalThumbnailPreviewsEnabled(false);
                        builder.setProgressiveRenderingEnabled(false);
                        builder.setResizeOptions(getThumbSize(MediaListFragment.this));
                        ImageRequest request1 = builder.build();
                        builder = ImageRequestBuilder.newBuilderWithSource(uri);
                        builder.setLocalThumbnailPreviewsEnabled(false);
                        builder.setProgressiveRenderingEnabled(false);
                        builder.setResizeOptions(getThumbSize(MediaListFragment.this));
                        ImageRequest request2 = builder.build();
                        PipelineDraweeControllerBuilder controllerBuilder = Fresco
                                .newDraweeControllerBuilder();
                        controllerBuilder.setFirstAvailableImageRequests(new ImageRequest[] { request1,
                                request2 });
                        controllerBuilder.setTapToRetryEnabled(true);
                        // Passing the old controller lets Fresco reuse it for the recycled cell
                        // instead of creating a fresh one.
                        controllerBuilder.setOldController(holder.thumb.getController());
                        AbstractDraweeController ctrl = controllerBuilder.build();
                        holder.thumb.setController(ctrl);
                    } else {
                        holder.thumb.setImageURI(PLACEHOLDER_URI);
                    }
                } catch (Exception e) {
                    holder.thumb.setImageURI(PLACEHOLDER_URI);
                    ErrorLogger.logError(e);
                }

                // The title is bound after the image; an exception anywhere is logged and the view
                // is still returned.
                bindItem(appContext, itemLayout, position, holder, media);
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }

            return convertView;
        }
    }

    /**
     * Builds the list from every metadata media entry whose ModuleId equals the module's Id,
     * preserving metadata order. Type code "I" marks an image and replaces imageLink with
     * mediaLink, "V" a video, "A" audio; any other or null code leaves type unset.
     */
    protected MediaListHolder createMediaList() {
        MetadataModule metadata = metadataModule;
        MediaListHolder holder = new MediaListHolder();
        if (metadata != null) {
            for (MetadataModuleMedia mediaResult : appContext.metadata
                    .MetadataModuleMedias) {
                if (metadata.Id == mediaResult.ModuleId) {
                    MediaItem media = new MediaItem(null);
                    media.imageLink = mediaResult.ImgLink;
                    media.mediaLink = mediaResult.MediaLink;
                    media.title = mediaResult.Title;
                    if (mediaResult.Type != null){
                        if (mediaResult.Type.equals("I")){
                            media.type = "image";
                            media.imageLink = media.mediaLink;
                        } else if (mediaResult.Type.equals("V")) {
                            media.type = "video";
                        } else if (mediaResult.Type.equals("A")){
                            media.type = "audio";
                        }
                    }
                    holder.items.add(media);
                }
            }
        }

        return holder;
    }

    /**
     * Sets only the title text; the thumbnail is handled in the adapter's getView before this
     * call.
     */
    public void bindItem(ApplicationContext appContext, int itemLayout,
                         int position, ViewHolder holder, MediaItem media) {
        holder.title.setText(media.title);
    }
}
