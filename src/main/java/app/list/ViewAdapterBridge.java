/*
 * Routes callbacks from several interfaces to one target object and casts it to whatever type each
 * method needs. An instance therefore supports only the methods that match the object it wraps.
 * The constructors either store a given object or build a default queue options object or an
 * LRU-backed pattern cache sized from a length. The two-int constructor leaves target null. The
 * methods cover image display, child bounds of a list layout, menu and toolbar events, size and
 * transform edits on a view helper, regex caching, and parsing a JSON queue description into the
 * options object.
 */
package app.list;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.cloudinary.android.uploadwidget.ui.imageview.UploadWidgetImageView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cache.LruMap;
import geometry.SizePacker;
import helper.HelperCallback;
import helper.HelperListener;
import helper.ViewHelper;
import imaging.ImageResult;
import images.ImageParser;
import json.JsonConverter;
import loader.ItemLoader;
import loading.LoadCallback;
import menu.MenuCallback;
import menu.MenuModel;
import menu.PresenterCallback;
import menu.SubMenuModel;
import menuview.MenuPresenter;
import parse.ModeParser;
import provider.ProviderEntry;
import queue.ConfigItem;
import queue.MediaQueueData;
import queue.QueueContainer;
import queue.QueueItemOptions;
import result.ErrorResult;
import shared.CacheHolder;
import transform.Transform;
import units.Offsets;
import units.Sizes;
import widget.ImagePreviewHost;

public final class ViewAdapterBridge implements ChildBoundsProvider,
        PresenterCallback, MenuCallback,
        HelperCallback, HelperListener, LoadCallback {

    /**
     * Read by every method; calling a method whose cast does not match this object's type throws
     * ClassCastException.
     */
    public Object target;

    public ViewAdapterBridge(Object thiz) {
        target = thiz;
    }

    @Override
    public void showBitmap(Bitmap bitmap, ImageResult destination) {
          UploadWidgetImageView imageView = (UploadWidgetImageView)
                  target;

          // The bitmap is stored first, and the stored rotation is applied only when it is
          // nonzero. c() then runs with both in place, and the result's data is recorded last.
          imageView.W = bitmap;

          int degrees = imageView.c0;
          if(degrees != 0) {
              imageView.b(degrees);
          }

          imageView.c();
          imageView.b0 = destination.data;

    }

    @Override
    public int getRemainingSpace() {
        ListLayoutManager ls =
                (ListLayoutManager) target;

        // Right padding is taken off the layout width: width 1080 with padding 24 gives 1056.
        return ls.width - ls.getPaddingRight();
    }

    @Override
    public int getChildCount() {
        ListLayoutManager ls =
                (ListLayoutManager) target;

        return ls.getChildCount();
    }

    @Override
    public View getChildAt(int index) {
        ListLayoutManager ls =
                (ListLayoutManager) target;

        return ls.getChildAt(index);
    }

    @Override
    public int getDecoratedLeft(View child) {
         ListLayoutParams lp = (ListLayoutParams)
                 child.getLayoutParams();

         ((ListLayoutManager) target).getClass();

         // Both the decoration inset and the margin are subtracted: left 100, inset 8 and margin
         // 12 give 80.
         return child.getLeft() - lp.insets.left - lp.leftMargin;
    }

    @Override
    public int getDecoratedRight(View child) {
        ListLayoutParams lp = (ListLayoutParams)
                child.getLayoutParams();

        ((ListLayoutManager) target).getClass();

        // Mirrors the left edge outward: right 500, inset 8 and margin 12 give 520.
        return child.getRight() + lp.insets.right + lp.rightMargin;
    }

    @Override
    public void dispatchItem(ErrorResult error) {
         ItemLoader itemLoader = (ItemLoader)
                 target;

         itemLoader.dispatchItem(error);
    }

    @Override
    public void onMenuChanged(MenuModel menu, boolean closing) {
        // For a submenu, the whole root menu is closed, with false passed to close, before the
        // presenter's callback is told.
        if((menu instanceof SubMenuModel)) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }

        PresenterCallback callback = ((MenuPresenter) target).callback;
        // With no callback set, the change goes no further.
        if(callback != null) {
            callback.onMenuChanged(menu, closing);
        }
    }

    @Override
    public void onMenuClosed(MenuModel menu) {
        Toolbar toolbar = (Toolbar) target;
        MenuPresenter actionMenuPresenter = toolbar.T.p0;
        // Providers are refreshed only when there is no action menu presenter or its menu is not
        // showing.
        if(actionMenuPresenter == null || !actionMenuPresenter.isMenuShowing()) {
            // The store is cast to a CopyOnWriteArrayList, so iteration runs over a snapshot and
            // is not disturbed if entries change during a refresh.
            for (ProviderEntry entry : (CopyOnWriteArrayList<ProviderEntry>) toolbar.C0.store) {
                entry.host.refresh();
            }
        }

        // When K0 is set, it is handed the closed menu through p.
        com.cloudinary.android.j_2 menuCallback = toolbar.K0;
        if(menuCallback != null) {
            menuCallback.p(menu);
        }

    }

    /**
     * Hands the item on to the toolbar's menu callback; with none set it is not handled.
     */
    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        com.cloudinary.android.j_2 menuCallback = ((Toolbar)
                target).K0;
        return menuCallback != null && menuCallback.e(menu, item);
    }

    @Override
    public boolean onSubMenuSelected(MenuModel menu) {
        MenuPresenter presenter = (MenuPresenter) target;
        // Selecting the presenter's own menu returns false. Any other menu must be a SubMenuModel,
        // or the cast throws.
        if(menu == presenter.menu) {
            return false;
        }
        SubMenuModel subMenu = (SubMenuModel) menu;

        // These calls throw NullPointerException when the submenu has no item; they have no other
        // effect.
        subMenu.item.getClass();
        presenter.getClass();

        PresenterCallback callback = presenter.callback;
        // With no callback, the submenu is reported as not handled.
        return callback != null ? callback.onSubMenuSelected(subMenu) : false;
    }

    /**
     * Gives target a queue options object with the same values parseQueue resets to. The container
     * is not set here.
     */
    public ViewAdapterBridge() {
        QueueItemOptions options = new QueueItemOptions();
        options.id = null;
        options.entity = null;
        options.queueType = 0;
        options.name = null;
        options.repeatMode = 0;
        options.items = null;
        options.startIndex = 0;
        options.startTime = -1L;
        options.shuffle = false;
        target = options;
    }

    /**
     * Target stays null, so any method that reads a field of target throws NullPointerException.
     */
    public ViewAdapterBridge(int startPosition, int endPosition) {
    }

    @Override
    public void setImageUri(Uri uri) {
        ImagePreviewHost host = (ImagePreviewHost) target;
        host.imageView.setImageUri(uri);
        // 0 is View.VISIBLE, so T is shown after the URI has been set.
        host.imageView.T.setVisibility(0);
    }

    public Pattern getCachedPattern(String pattern) {
        CacheHolder holder = (CacheHolder) target;
        Object cached = null;
        // Lookup and insert each take the holder's lock on their own. Two threads that miss the
        // same pattern may both compile it, and the later put replaces the earlier entry.
        synchronized (holder) {
            cached = ((LruMap) holder.store).get(pattern);
        }

        Pattern compiled = (Pattern) cached;
        if(compiled == null) {
            // Compiling happens outside the lock. An invalid pattern throws PatternSyntaxException
            // here, and nothing is cached.
            compiled = Pattern.compile(pattern);
            CacheHolder holder1 = (CacheHolder) target;
            synchronized (holder1) {
                ((LruMap) holder1.store).put(pattern, compiled);
            }
        }

        return compiled;
    }

    public ViewAdapterBridge(int length) {
        CacheHolder holder = new CacheHolder(12, (char)0);
        holder.capacity = length;
        // The initial map size is four thirds of the length plus one: length 12 gives 48 / 3 + 1 =
        // 17.
        holder.store = new LruMap((length << 2) / 3 + 1, holder);
        target = holder;
    }

    public void resizeView(float topLeftX, float topLeftY, float bottomRightX, float bottomRightY) {
        ViewHelper rectView = (ViewHelper) target;
        Transform rectBounds = rectView.getTransform();
        // Each axis shrinks by the sum of its two insets: a 100 by 50 size with insets 10, 5, 20
        // and 15 becomes 70 by 30, and the origin moves by (10, 5).
        long lSize = SizePacker.pack(Sizes.getWidth(rectView.getSize()) - (topLeftX + bottomRightX),
                Sizes.getHeight(rectView.getSize()) - (topLeftY + bottomRightY));
        // The negated checks reject NaN as well as negative values. The throw comes before any
        // change, so size and transform stay as they were.
        if(!(Sizes.getWidth(lSize) >= 0.0f) || !(Sizes.getHeight(lSize) >= 0.0f)) {
            throw new IllegalArgumentException("Width and height must be greater than or equal to zero");
        }
        rectView.setSize(lSize);
        rectBounds.translate(topLeftX, topLeftY);

    }

    public void rotateAroundPoint(float centerX, float centerY, long rectSize) {
        Transform rectBounds2 = ((ViewHelper)
                target).getTransform();
        // The offset packed in rectSize is applied before the scale and undone after it. The scale
        // factors are the centerX and centerY arguments.
        rectBounds2.translate(Offsets.getX(rectSize), Offsets.getY(rectSize));
        rectBounds2.scale(centerX, centerY);
        rectBounds2.translate(-Offsets.getX(rectSize), -Offsets.getY(rectSize));
    }

    public void translate(float translationX, float translationY) {
        ((ViewHelper) target).getTransform().translate(translationX, translationY);
    }

    public void parseQueue(JSONObject queueConfig) {
        // Every field is reset first, so a null config leaves the options cleared, and keys
        // missing from the JSON keep these defaults.
        QueueItemOptions options = (QueueItemOptions) target;
        options.id = null;
        options.entity = null;
        options.queueType = 0;
        options.name = null;
        options.repeatMode = 0;
        options.items = null;
        options.startIndex = 0;
        options.startTime = -1;
        options.shuffle = false;
        options.container = null;

        if (queueConfig == null) return;

        options.id = JsonConverter.readString("id", queueConfig);
        options.entity = JsonConverter.readString("entity", queueConfig);
        String queueType = queueConfig.optString("queueType");

        // Known names map to codes 1 (ALBUM) through 9 (MOVIE) in case order. A missing or unknown
        // value matches no case and leaves 0.
        switch (queueType) {
            case "ALBUM": {
                options.queueType = 1;
                break;
            }
            case "PLAYLIST": {
                options.queueType = 2;
                break;
            }
            case "AUDIOBOOK": {
                options.queueType = 3;
                break;
            }
            case "RADIO_STATION": {
                options.queueType = 4;
                break;
            }
            case "PODCAST_SERIES": {
                options.queueType = 5;
                break;
            }
            case "TV_SERIES": {
                options.queueType = 6;
                break;
            }
            case "VIDEO_PLAYLIST": {
                options.queueType = 7;
                break;
            }
            case "LIVE_TV": {
                options.queueType = 8;
                break;
            }
            case "MOVIE": {
                options.queueType = 9;
                break;
            }
            default:
                break;
        }

        options.name = JsonConverter.readString("name", queueConfig);

        // A value that is present but not an object also yields null, so no container is built and
        // container stays null.
        JSONObject queueContainer = queueConfig.has("containerMetadata") ?
                queueConfig.optJSONObject("containerMetadata") :
                null;
        if (queueContainer != null) {
            // 1 for audiobook containers, 0 for everything else
            int containerType =
                    queueContainer.optString("containerType", "").equals("AUDIOBOOK_CONTAINER") ? 1 : 0;
            String title = JsonConverter.readString("title", queueContainer);

            // Non-object entries are skipped. A missing array leaves sections null rather than
            // empty, and images below are handled the same way.
            JSONArray sectionsJson = queueContainer.optJSONArray("sections");
            ArrayList sections = null;
            if (sectionsJson != null) {
                sections = new ArrayList();
                for (int i = 0; i < sectionsJson.length(); i++) {
                    JSONObject sectionJson = sectionsJson.optJSONObject(i);
                    if (sectionJson != null) {
                        MediaQueueData section = new MediaQueueData(0);
                        section.parse(sectionJson);
                        sections.add(section);
                    }
                }
            }

            JSONArray containerImagesJson = queueContainer.optJSONArray("containerImages");
            ArrayList images = null;
            if (containerImagesJson != null) {
                images = new ArrayList();
                ImageParser.parseInto(images, containerImagesJson);
            }
            // A missing duration becomes 0.0.
            double duration = queueContainer.optDouble("containerDuration", 0.0);

            QueueContainer container = new QueueContainer();
            container.containerType = containerType;
            container.title = title;
            container.sections = sections;
            container.images = images;
            container.duration = duration;

            options.container = container;
        }

        // The repeat mode changes only when ModeParser returns a value; otherwise the reset 0
        // stays.
        Integer repeatMode = ModeParser.parseRepeatMode(queueConfig.optString("repeatMode"));
        if (repeatMode != null) {
            options.repeatMode = repeatMode;
        }
        JSONArray items = queueConfig.optJSONArray("items");
        // Entries that are not objects, or whose ConfigItem constructor throws JSONException, are
        // skipped. The list can therefore be shorter than the array, or empty.
        if (items != null) {
            ArrayList itemList = options.items = new ArrayList();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item == null) continue;
                try {
                    ConfigItem configItem = new ConfigItem(item);
                    itemList.add(configItem);
                } catch (JSONException e) {}
            }
        }
        // A missing startIndex keeps the reset value 0.
        options.startIndex = queueConfig.optInt("startIndex", options.startIndex);
        // The value is scaled by 1000 and truncated toward zero, so 12.3456 is stored as 12345. A
        // missing key keeps -1.
        if (queueConfig.has("startTime")) {
            options.startTime = (long) (queueConfig.optDouble("startTime", options.startTime) * 1000);
        }
        // shuffle is false when the key is missing.
        options.shuffle = queueConfig.optBoolean("shuffle");
    }
}
