/*
 * Wraps one object in target and gives it many roles: the constructors pick that object, some by
 * kind code or SDK level, and each method casts target to the one type it needs, so a method only
 * works on an instance built around that type and otherwise throws ClassCastException. The roles
 * include writing values as JSON through serializeValue, serializeCollection and serializeMap,
 * which call one another recursively; keeping RecyclerView holder positions in step with moves,
 * inserts and changes; menu and hover callbacks; a HashMap-backed key/value store; route
 * selection; and crypto engine lookup with provider fallback.
 */
package app.compat;

import access.KeyAccessToken;

import android.content.ClipData;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.recyclerview.widget.RecyclerView;

import app.list.LayoutParams;
import app.list.Recycler;
import app.list.UpdateOp;
import app.list.ViewHolder;

import app.persistence.AnimationOwner;

import app.util.AppUtils;

import cache.CacheEditor;
import cache.CacheEntry;
import cache.CacheSnapshot;
import cache.DiskCache;
import cache.SnapshotHandle;

import com.cloudinary.android.m_2;

import delegate.DelegateImpl;
import delegate.PanelState;

import engine.EnginePolicy;
import engine.EngineSource;

import fallback.FallbackHint;


import io.sentry.ILogger;
import io.sentry.M0_2;
import io.sentry.Y_2;
import io.sentry.android.core.w_2;
import io.sentry.g0_2;
import io.sentry.hints.i_2;
import io.sentry.protocol.j_2;
import io.sentry.protocol.r_2;
import io.sentry.protocol.x_2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicIntegerArray;

import javax.crypto.NoSuchPaddingException;

import keydata.KeyBytes;

import maps.MapCopies;

import measurement.EventForwarder;
import measurement.EventRecorder;
import measurement.MeasurementLog;
import measurement.MeasurementService;
import measurement.PendingTask;

import menu.CascadingPopup;
import menu.MenuEntry;
import menu.MenuTree;
import menu.PopupMenuInfo;

import reflection.BlockCipher;

import routing.ButtonClickState;
import routing.RouteDescriptor;
import routing.RouteEntry;
import routing.RouteProvider;
import routing.RouteRegistry;
import routing.RouteSession;
import routing.RouteTransfer;

import signal.CancelListener;

import tasks.CancellationHandle;
import tasks.WorkerHost;

import text.input.MultiValueHolder;

import time.DateFormats;

import viewcompat.ContentBuilder;
import viewcompat.ContentInfoApi;
import viewcompat.ContentPayload;
import viewcompat.InsetsController30;
import viewcompat.InsetsController35;
import viewcompat.InsetsControllerBase;
import viewcompat.ViewSlot;

import wallet.WalletViewModel;

public final class ContextAdapter implements ContentBuilder, EnginePolicy, CancelListener, m_2, MenuPresenter.Callback, MenuItemHoverListener {
   /**
    * Read only by logEvent, to choose between its two paths; every other method ignores it and
    * relies on the type of target alone.
    */
   public final int kind;
   /**
    * The single wrapped object; it is final, so the role of an instance is fixed when it is
    * constructed.
    */
   public final Object target;
   /**
    * Volatile, so a reference written by one thread is seen by reads on other threads without
    * extra locking.
    */
   public static volatile ContextAdapter instance;

   /**
    * Stores the pair exactly as given, with no check that target matches kind.
    */
   public ContextAdapter(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Fixes kind at 24 and wraps a BlockCipher; serializeValue's last branch casts target to
    * BlockCipher, so only instances built here can serialize objects of unknown types.
    */
   public ContextAdapter(int maxDepth) {
      this.kind = 24;
      this.target = new BlockCipher(maxDepth);
   }

   /**
    * The marker byte is never read; it only gives this constructor a signature distinct from the
    * (int, Object) one. The kind picks target: 13 gives an i_2 or FallbackHint, 21 a HashMap, 26 a
    * w_2, and any other value a HashSet.
    */
   public ContextAdapter(byte marker, int kind) {
      this.kind = kind;
      switch (kind) {
         case 13:
            byte mode;
            // Both branches pass the same mode 9; only the class chosen depends on the SDK level,
            // i_2 from API 28 upward.
            if (Build.VERSION.SDK_INT >= 28) {
               mode = 9;
               this.target = new i_2(mode);
            } else {
               mode = 9;
               this.target = new FallbackHint(mode);
            }
            break;
         case 21:
            // This HashMap is what getInt, putString, b, q, s, n and v cast target to.
            this.target = new HashMap();
            break;
         case 26:
            this.target = new w_2(g0_2.T);
            break;
         default:
            this.target = new HashSet();
      }
   }

   /**
    * Fixes kind at 19; target is whatever MapCopies.copy returns for the model's values.
    */
   public ContextAdapter(WalletViewModel model) {
      this.kind = 19;
      this.target = MapCopies.copy(model.values);
   }

   /**
    * Fixes kind at 2 and picks the insets controller by SDK level: 35 and up, 30 to 34, and below
    * 30. For example, SDK 33 gets an InsetsController30.
    */
   public ContextAdapter(View view, Window window) {
      this.kind = 2;
      if (Build.VERSION.SDK_INT >= 30) {
         new ViewSlot(2, view).view = view;
      }

      int sdk = Build.VERSION.SDK_INT;
      if (sdk >= 35) {
         this.target = new InsetsController35(window);
      } else if (sdk >= 30) {
         this.target = new InsetsController30(window);
      } else {
         this.target = new InsetsControllerBase(window);
      }

   }

   /**
    * Fixes kind at 1; build, setExtras, setLinkUri and setFlags all cast the target made here to
    * ContentInfo.Builder.
    */
   public ContextAdapter(ClipData clip, int source) {
      this.kind = 1;
      this.target = ContentInfoApi.createBuilder(clip, source);
   }

   /**
    * A null access token fails fast with NullPointerException; a non-null token is not otherwise
    * used, and the key bytes go through KeyBytes.copyFrom under kind 11.
    */
   public static ContextAdapter ofSecretKey(byte[] keyBytes, KeyAccessToken access) {
      if (access == null) {
         throw new NullPointerException("SecretKeyAccess required");
      } else {
         return new ContextAdapter(11, KeyBytes.copyFrom(keyBytes));
      }
   }

   /**
    * The simple type name comes from the full class name with the package prefix removed, and the
    * module is the package name. For java.io.IOException that gives type "IOException" and module
    * "java.io". When getPackage() returns null, the type keeps the full name and the module stays
    * null.
    */
   public static r_2 createExceptionEvent(Throwable throwable, j_2 mechanism, Long threadId, ArrayList frames, boolean snapshot) {
      Package pkg = throwable.getClass().getPackage();
      String type = throwable.getClass().getName();
      r_2 exception = new r_2();
      String message = throwable.getMessage();
      if (pkg != null) {
         // replace removes every occurrence of the prefix, so a nested class a.b.Outer$Inner
         // becomes Outer$Inner.
         type = type.replace(pkg.getName() + ".", "");
      }

      String module;
      if (pkg != null) {
         module = pkg.getName();
      } else {
         module = null;
      }

      // A stack trace is attached only for a non-null, non-empty frame list; snapshot only sets V
      // on that trace, so it has no effect without frames.
      if (frames != null && !frames.isEmpty()) {
         x_2 stackTrace = new x_2(frames);
         if (snapshot) {
            stackTrace.V = Boolean.TRUE;
         }

         exception.X = stackTrace;
      }

      exception.W = threadId;
      exception.T = type;
      exception.Y = mechanism;
      exception.V = module;
      exception.U = message;
      return exception;
   }

   /**
    * Shifts every holder whose position c lies between from and to inclusive. The holder at from
    * is given the full distance to - from, and each other holder in the range gets one step the
    * other way. For from 2 and to 5, the holder at 2 gets +3, and those at 3, 4 and 5 get -1 each;
    * for from 5 and to 2, the holder at 5 gets -3, and those at 2, 3 and 4 get +1.
    */
   public void moveItemRange(int from, int to) {
      RecyclerView recyclerView = (RecyclerView)this.target;
      int childCount = recyclerView.a0.M();
      int cachedOffset = -1;
      int start;
      int end;
      int offset;
      if (from < to) {
         start = from;
         end = to;
         offset = -1;
      } else {
         end = from;
         start = to;
         offset = 1;
      }

      for (int i = 0; i < childCount; ++i) {
         ViewHolder holder = RecyclerView.I(recyclerView.a0.L(i));
         if (holder != null) {
            int position = holder.c;
            if (position >= start && position <= end) {
               if (position == from) {
                  holder.m(to - from, false);
               } else {
                  holder.m(offset, false);
               }

               // Set whenever at least one attached holder in the range is adjusted; it stays
               // untouched if none matches.
               recyclerView.X0.f = true;
            }
         }
      }

      Recycler recycler = recyclerView.U;
      int cachedStart;
      int cachedEnd;
      if (from < to) {
         cachedStart = from;
         cachedEnd = to;
      } else {
         cachedEnd = from;
         cachedStart = to;
         cachedOffset = 1;
      }

      // Held holders in recycler.e get the same range rule and the same deltas as attached
      // children, so positions agree whether or not a holder is currently shown.
      ArrayList cachedViews = (ArrayList)recycler.e;
      int size = cachedViews.size();

      for (int i = 0; i < size; ++i) {
         ViewHolder holder = (ViewHolder)cachedViews.get(i);
         if (holder != null) {
            int position = holder.c;
            if (position >= cachedStart && position <= cachedEnd) {
               if (position == from) {
                  holder.m(to - from, false);
               } else {
                  holder.m(cachedOffset, false);
               }
            }
         }
      }

      // requestLayout schedules a fresh layout pass so the shifted positions are laid out again.
      recyclerView.requestLayout();
      recyclerView.a1 = true;
   }

   /**
    * Two cases are handled. A result for the pending controller with a descriptor builds a new
    * route and starts a transfer to it. A result for the selected controller refreshes the
    * selected route. A pending-controller call with a null descriptor falls through to the
    * selected-controller check, and any other controller is ignored.
    */
   public void applyRequest(ButtonClickState controller, RouteDescriptor descriptor, ArrayList members) {
      RouteRegistry registry = (RouteRegistry)this.target;
      if (controller == registry.pendingController && descriptor != null) {
         RouteProvider provider = registry.pendingRoute.provider;
         String id = descriptor.getId();
         String uniqueId = registry.uniqueRouteId(provider, id);
         RouteEntry route = new RouteEntry(provider, id, uniqueId);
         route.update(descriptor);
         if (registry.selectedRoute != route) {
            // The pending controller and route are read into locals before they are cleared below,
            // so the new transfer still receives them.
            ButtonClickState pendingController = registry.pendingController;
            RouteEntry pendingRoute = registry.pendingRoute;
            RouteTransfer transfer = registry.transfer;
            if (transfer != null) {
               // Only a transfer that has neither finished nor already been cancelled gets
               // cancelled and has its session unselected and released. The field is cleared in
               // every case so the new transfer replaces it.
               if (!transfer.finished && !transfer.cancelled) {
                  transfer.cancelled = true;
                  RouteSession session = transfer.session;
                  if (session != null) {
                     session.unselect(0);
                     session.release();
                  }
               }

               registry.transfer = null;
            }

            registry.transfer = new RouteTransfer(registry, route, pendingController, 3, pendingRoute, members);
            registry.transfer.start();
            // Clearing the pending fields after start means a later call with the same controller
            // no longer matches the pending branch.
            registry.pendingRoute = null;
            registry.pendingController = null;
         }
      } else if (controller == registry.selectedController) {
         if (descriptor != null) {
            registry.updateRoute(registry.selectedRoute, descriptor);
         }

         // Members are updated even when descriptor is null; only the route refresh depends on it.
         registry.selectedRoute.updateMembers(members);
      }

   }

   /**
    * The branches are tested in order and the first match wins. Plain values are written directly,
    * while containers and arrays recurse through serializeCollection or serializeMap. An object
    * matching none of them is turned into something else by the BlockCipher target and serialized
    * again.
    */
   public void serializeValue(MultiValueHolder holder, ILogger logger, Object value) throws IOException {
      io.sentry.vendor.gson.stream.b_2 writer = (io.sentry.vendor.gson.stream.b_2)holder.primary;
      if (value == null) {
         writer.f();
      } else if (value instanceof Character) {
         holder.jsonString(Character.toString((Character)value));
      } else if (value instanceof String) {
         holder.jsonString((String)value);
      } else if (value instanceof Boolean) {
         holder.jsonBoolean((Boolean)value);
      } else if (value instanceof Number) {
         holder.jsonNumber((Number)value);
      } else if (value instanceof Date) {
         Date date = (Date)value;

         try {
            holder.jsonString(DateFormats.format(date));
         } catch (Exception e) {
            // A Date that fails to format is logged and written with the same writer call used for
            // null, so a bad value never aborts the surrounding document.
            logger.p(M0_2.ERROR, "Error when serializing Date", e);
            writer.f();
         }
      } else if (value instanceof TimeZone) {
         TimeZone zone = (TimeZone)value;

         try {
            holder.jsonString(zone.getID());
         } catch (Exception e) {
            logger.p(M0_2.ERROR, "Error when serializing TimeZone", e);
            writer.f();
         }
      } else if (value instanceof Y_2) {
         ((Y_2)value).serialize(holder, logger);
      } else if (value instanceof Collection) {
         this.serializeCollection(holder, logger, (Collection)value);
      } else if (value.getClass().isArray() && value.getClass().getComponentType().isPrimitive()) {
         // A primitive array such as int[] is no Object[], so its values are boxed into a list one
         // by one and written like any collection.
         int length = java.lang.reflect.Array.getLength(value);
         ArrayList list = new ArrayList(length);

         for (int i = 0; i < length; ++i) {
            list.add(java.lang.reflect.Array.get(value, i));
         }

         this.serializeCollection(holder, logger, list);
      } else if (value.getClass().isArray()) {
         // Object arrays such as String[] can be wrapped directly with Arrays.asList, with no
         // copying loop.
         this.serializeCollection(holder, logger, Arrays.asList((Object[])value));
      } else if (value instanceof Map) {
         this.serializeMap(holder, logger, (Map)value);
      } else if (value instanceof Locale) {
         holder.jsonString(value.toString());
      } else if (value instanceof AtomicIntegerArray) {
         // AtomicIntegerArray is neither a Collection nor an array, so it needs its own branch;
         // its ints are read one by one into a list.
         AtomicIntegerArray array = (AtomicIntegerArray)value;
         Charset charset = io.sentry.util.a_2.a;
         int length = array.length();
         ArrayList list = new ArrayList(length);

         for (int i = 0; i < length; ++i) {
            list.add(array.get(i));
         }

         this.serializeCollection(holder, logger, list);
      } else if (value instanceof AtomicBoolean) {
         // AtomicBoolean is not a Boolean, so the Boolean branch never catches it; its current
         // value is written instead.
         holder.jsonBoolean(((AtomicBoolean)value).get());
      } else if (value instanceof URI || value instanceof InetAddress || value instanceof UUID || value instanceof Currency) {
         holder.jsonString(value.toString());
      } else if (value instanceof Calendar) {
         // Calendar is turned by io.sentry.util.a_2.a into a Map and written as an object.
         this.serializeMap(holder, logger, io.sentry.util.a_2.a((Calendar)value));
      } else if (value.getClass().isEnum()) {
         holder.jsonString(value.toString());
      } else {
         try {
            // Any exception, whether from p or from serializing its result, is logged and replaced
            // by the string "[OBJECT]", so one bad field does not fail the whole write.
            this.serializeValue(holder, logger, ((BlockCipher)this.target).p(logger, value));
         } catch (Exception e) {
            logger.p(M0_2.ERROR, "Failed serializing unknown object.", e);
            holder.jsonString("[OBJECT]");
         }
      }

   }

   /**
    * Grows the writer's scope stack before pushing onto it, opens the array with '[', writes each
    * element through serializeValue, and closes with ']'. The scope value 1 pushed here is also
    * the first value passed to b at the end.
    */
   public void serializeCollection(MultiValueHolder holder, ILogger logger, Collection collection) throws IOException {
      io.sentry.vendor.gson.stream.b_2 writer = (io.sentry.vendor.gson.stream.b_2)holder.primary;
      writer.j();
      writer.a();
      int depth = writer.V;
      int[] stack = writer.U;
      // The copy has to come before the write, because stack[depth] with depth equal to the length
      // would be out of bounds. For example, a full stack of 32 grows to 64.
      if (depth == stack.length) {
         writer.U = Arrays.copyOf(stack, depth * 2);
      }

      stack = writer.U;
      // The post-increment stores the old depth in the local, so the new scope goes in the first
      // free slot and V then points just past it.
      depth = writer.V++;
      stack[depth] = 1;
      // '['
      writer.T.write(91);
      Iterator iterator = collection.iterator();

      while(iterator.hasNext()) {
         this.serializeValue(holder, logger, iterator.next());
      }

      writer.b(1, 2, ']');
   }

   /**
    * Only String keys are written, each followed by its value; entries with other key types are
    * skipped along with their values. Entries come out in the map's own iteration order.
    */
   public void serializeMap(MultiValueHolder holder, ILogger logger, Map map) throws IOException {
      holder.beginObject();
      Iterator iterator = map.keySet().iterator();

      while(iterator.hasNext()) {
         Object key = iterator.next();
         if (key instanceof String) {
            String name = (String)key;
            holder.name(name);
            this.serializeValue(holder, logger, map.get(key));
         }
      }

      holder.endObject();
   }

   /**
    * TextUtils.isEmpty treats both null and "" as empty. Under kind 15, an empty appId records an
    * "_err" event from origin "auto" at the current time, and a non-empty one throws. Under any
    * other kind, an empty appId only logs the message when a service exists, and a non-empty one
    * posts a PendingTask to the scheduler.
    */
   public void logEvent(String appId, String message, Bundle params) {
      switch (this.kind) {
         case 15:
            EventRecorder recorder = (EventRecorder)this.target;
            if (TextUtils.isEmpty(appId)) {
               recorder.logEventInternal("auto", "_err", params, true, true, System.currentTimeMillis());
            } else {
               throw new IllegalStateException("Unexpected call on client side");
            }
            break;
         default:
            EventForwarder forwarder = (EventForwarder)this.target;
            if (TextUtils.isEmpty(appId)) {
               MeasurementService service = forwarder.service;
               if (service != null) {
                  MeasurementLog log = service.log;
                  // ensureReady runs on the log before its channel is used.
                  MeasurementService.ensureReady(log);
                  log.channel.log("AppId not known when logging event", message);
               }
            } else {
               forwarder.scheduler().post(new PendingTask(this, appId, message, params));
            }
      }

   }

   @Override
   public ContentPayload build() {
      // Wraps the builder's result twice, first in an AnimationOwner and then in a ContentPayload.
      return new ContentPayload(new AnimationOwner(((ContentInfo.Builder)this.target).build()));
   }

   /**
    * Returns the value stored by v under "offset", or 0 when the key is absent; a value of another
    * type there would fail the Long cast.
    */
   @Override
   public long b() {
      HashMap map = (HashMap)this.target;
      long offset;
      if (map.containsKey("offset")) {
         offset = (Long)map.get("offset");
      } else {
         offset = 0L;
      }

      return offset;
   }

   /**
    * A submenu is traced back to its root, because panels are matched by their root menu. The
    * panels are searched in order for the first whose menu is that root. A null panel array counts
    * as empty, and when no panel matches nothing is closed.
    */
   @Override
   public void onCloseMenu(MenuTree menu, boolean allMenusAreClosing) {
      MenuTree root = menu.getRootMenu();
      int index = 0;
      boolean isSubMenu;
      if (root != menu) {
         isSubMenu = true;
      } else {
         isSubMenu = false;
      }

      if (isSubMenu) {
         menu = root;
      }

      DelegateImpl delegate = (DelegateImpl)this.target;
      PanelState[] panels = delegate.panels;
      int count;
      if (panels != null) {
         count = panels.length;
      } else {
         count = 0;
      }

      PanelState panel;
      while (true) {
         if (index >= count) {
            panel = null;
            break;
         }

         panel = panels[index];
         if (panel != null && panel.menu == menu) {
            break;
         }

         ++index;
      }

      if (panel != null) {
         // For a submenu, the panel-closed callback runs first with the root menu and the panel is
         // then always closed fully; a root menu passes allMenusAreClosing through unchanged.
         if (isSubMenu) {
            delegate.callOnPanelClosed(panel.featureId, panel, root);
            delegate.closePanel(panel, true);
         } else {
            delegate.closePanel(panel, allMenusAreClosing);
         }
      }

   }

   @Override
   public void setExtras(Bundle extras) {
      ContentInfoApi.setExtras((ContentInfo.Builder)this.target, extras);
   }

   @Override
   public void onItemHoverExit(MenuTree menu, MenuEntry item) {
      ((CascadingPopup)this.target).handler.removeCallbacksAndMessages(menu);
   }

   /**
    * The check runs only on API 28 and lower; there a missing calling package, or one different
    * from the provider's own package, gets a SecurityException. On newer versions every caller
    * passes.
    */
   public void checkCallingPackage(io.sentry.android.core.A_2 provider) {
      if (Build.VERSION.SDK_INT <= 28) {
         String callingPackage = provider.getCallingPackage();
         String packageName = provider.getContext().getPackageName();
         if (callingPackage == null || !callingPackage.equals(packageName)) {
            throw new SecurityException("Provider does not allow for granting of Uri permissions");
         }
      }

   }

   @Override
   public void setLinkUri(Uri uri) {
      ContentInfoApi.setLinkUri((ContentInfo.Builder)this.target, uri);
   }

   /**
    * Returns the Integer stored by n under key, or defaultValue when the key is absent; a String
    * put there by putString would fail the cast.
    */
   @Override
   public int getInt(String key, int defaultValue) {
      HashMap map = (HashMap)this.target;
      int value;
      if (map.containsKey(key)) {
         value = (Integer)map.get(key);
      } else {
         value = defaultValue;
      }

      return value;
   }

   @Override
   public void setFlags(int flags) {
      ContentInfoApi.setFlags((ContentInfo.Builder)this.target, flags);
   }

   /**
    * Completing the edit and reading the entry back both happen under the cache's lock, so no
    * other code that locks the same cache can act between them. Returns null when no snapshot
    * exists for the key.
    */
   public SnapshotHandle commitAndGet() {
      CacheEditor editor = (CacheEditor)this.target;
      DiskCache cache = (DiskCache)editor.cache;
      CacheSnapshot snapshot;
      synchronized (cache) {
         editor.complete(true);
         snapshot = cache.get(((CacheEntry)editor.entry).key);
      }

      return snapshot != null ? new SnapshotHandle(snapshot) : null;
   }

   @Override
   public boolean onOpenSubMenu(MenuTree menu) {
      // Only a root menu is reported, and only when the delegate has an action bar, a window
      // callback exists and the delegate is not destroyed. The result is true in every case.
      if (menu == menu.getRootMenu()) {
         DelegateImpl delegate = (DelegateImpl)this.target;
         if (delegate.hasActionBar) {
            Window.Callback callback = delegate.window.getCallback();
            if (callback != null && !delegate.destroyed) {
               // 108: feature id of the support action bar
               callback.onMenuOpened(108, menu);
            }
         }
      }

      return true;
   }

   /**
    * Maps op.a to one call on i0, passing op.b and op.d: 1 goes to R, 2 to U, 4 to V and 8 to T.
    * Any other value does nothing.
    */
   public void dispatchUpdate(UpdateOp op) {
      int cmd = op.a;
      RecyclerView recyclerView = (RecyclerView)this.target;
      if (cmd != 1) {
         if (cmd != 2) {
            if (cmd != 4) {
               if (cmd == 8) {
                  recyclerView.i0.T(op.b, op.d);
               }
            } else {
               recyclerView.i0.V(op.b, op.d);
            }
         } else {
            recyclerView.i0.U(op.b, op.d);
         }
      } else {
         recyclerView.i0.R(op.b, op.d);
      }

   }

   @Override
   public void onItemHoverEnter(MenuTree menu, MenuEntry item) {
      CascadingPopup popup = (CascadingPopup)this.target;
      // A null token removes every pending callback and message on the handler, not only those
      // tied to this menu.
      popup.handler.removeCallbacksAndMessages((Object)null);
      ArrayList showing = popup.showingMenus;
      int size = showing.size();
      int index = 0;

      while(true) {
         if (index >= size) {
            index = -1;
            break;
         }

         if (menu == ((PopupMenuInfo)showing.get(index)).menu) {
            break;
         }

         ++index;
      }

      // A menu not among the showing menus leaves nothing to schedule.
      if (index == -1) {
         return;
      }

      // The menu shown just after the hovered one is passed on, or null when the hovered menu is
      // the last. With three menus showing, hovering in index 0 passes index 1, while hovering in
      // index 2 passes null.
      ++index;
      PopupMenuInfo next = null;
      if (index < showing.size()) {
         next = (PopupMenuInfo)showing.get(index);
      }

      PendingTask task = new PendingTask(this, next, item, menu, 9);
      // Runs 200 ms later with the menu as token, so onItemHoverExit on the same menu can cancel
      // it first.
      popup.handler.postAtTime(task, menu, SystemClock.uptimeMillis() + 200L);
   }

   @Override
   public void n(int value, String key) {
      ((HashMap)this.target).put(key, value);
   }

   // Tries the preferred OpenSSL providers first, then the default provider.
   @Override
   public Object getEngine(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
      // Providers not installed are left out, so with neither present the loop is skipped and only
      // the default-provider attempt runs.
      String[] providerNames = new String[]{"GmsCore_OpenSSL", "AndroidOpenSSL"};
      ArrayList providers = new ArrayList();

      for(int i = 0; i < 2; ++i) {
         Provider provider = Security.getProvider(providerNames[i]);
         if (provider != null) {
            providers.add(provider);
         }
      }

      Exception firstError = null;
      Iterator iterator = providers.iterator();

      // A failure from a named provider is caught and the next one is tried. The loop ends only by
      // returning an engine or by an exception from the final null-provider call, which
      // propagates; firstError is never thrown.
      while(true) {
         boolean hasNext = iterator.hasNext();
         EngineSource source = (EngineSource)this.target;
         if (!hasNext) {
            return source.create(algorithm, (Provider)null);
         }

         Provider provider = (Provider)iterator.next();

         try {
            Object engine = source.create(algorithm, provider);
            return engine;
         } catch (Exception e) {
            if (firstError == null) {
               firstError = e;
            }
         }
      }
   }

   @Override
   public void onCancel() {
      ((CancellationHandle)this.target).cancel();
   }

   /**
    * Among attached holders at the given position, skipping any for which i() is true, it returns
    * the first whose view a is not in the list a0.W. Matches whose view is in that list are
    * remembered but lead to null, so the result is either such a holder or null.
    */
   public ViewHolder findViewHolderForPosition(int position) {
      RecyclerView recyclerView = (RecyclerView)this.target;
      int childCount = recyclerView.a0.M();
      ViewHolder found = null;

      for(int i = 0; i < childCount; ++i) {
         ViewHolder holder = RecyclerView.I(recyclerView.a0.L(i));
         if (holder != null && !holder.i() && holder.c == position) {
            if (!((ArrayList)recyclerView.a0.W).contains(holder.a)) {
               found = holder;
               break;
            }

            found = holder;
         }
      }

      if (found == null) {
         return null;
      } else if (((ArrayList)recyclerView.a0.W).contains(found.a)) {
         return null;
      } else {
         return found;
      }
   }

   @Override
   public void putString(String key, String value) {
      HashMap map = (HashMap)this.target;
      // A null value removes the key instead of storing null, so s then returns null for it.
      if (value == null) {
         map.remove(key);
      } else {
         map.put(key, value);
      }

   }

   /**
    * Returns the Boolean stored under "immediate", or false when absent.
    */
   @Override
   public boolean q() {
      HashMap map = (HashMap)this.target;
      boolean immediate;
      if (map.containsKey("immediate")) {
         immediate = (Boolean)map.get("immediate");
      } else {
         immediate = false;
      }

      return immediate;
   }

   public ApplicationInfo getApplicationInfo2(int flags, String packageName) {
      try {
         ApplicationInfo info = ((Context)this.target).getPackageManager().getApplicationInfo(packageName, flags);
         return info;
      } catch (Throwable thrown) {
         // Every Throwable, including the checked NameNotFoundException, leaves unwrapped and
         // undeclared; the throw keyword before the call is never reached and only lets the method
         // end without a return value.
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * Uses toString, so it also reads values stored by n or v; for example, after n(5, "k"), s("k")
    * returns "5".
    */
   @Override
   public String s(String key) {
      HashMap map = (HashMap)this.target;
      String value;
      if (map.containsKey(key)) {
         value = map.get(key).toString();
      } else {
         value = null;
      }

      return value;
   }

   /**
    * Unlike getApplicationInfo2, this declares NameNotFoundException and lets it reach the caller
    * as a checked exception.
    */
   public PackageInfo getPackageInfo2(int flags, String packageName) throws PackageManager.NameNotFoundException {
      return ((Context)this.target).getPackageManager().getPackageInfo(packageName, flags);
   }

   @Override
   public void v(long offset) {
      ((HashMap)this.target).put("offset", offset);
   }

   public boolean isCallerInstantApp() {
      int callingUid = Binder.getCallingUid();
      int myUid = android.os.Process.myUid();
      boolean instantApp = false;
      Context context = (Context)this.target;
      // When the caller has this process's own uid, which is also the case outside an incoming
      // binder call, AppUtils decides. Otherwise the caller's package name is looked up, and an
      // unknown uid with a null name counts as not an instant app.
      if (callingUid == myUid) {
         return AppUtils.isInstantApp2(context);
      } else {
         String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
         if (nameForUid != null) {
            instantApp = context.getPackageManager().isInstantApp(nameForUid);
         }

         return instantApp;
      }
   }

   /**
    * Marks holders in the half-open range from positionStart to positionStart + itemCount. For
    * start 3 and count 2 that is positions 3 and 4. If the sum overflows int, the end becomes
    * negative and no holder matches.
    */
   public void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
      RecyclerView recyclerView = (RecyclerView)this.target;
      int childCount = recyclerView.a0.M();
      int positionEnd = itemCount + positionStart;

      for(int i = 0; i < childCount; ++i) {
         View child = recyclerView.a0.L(i);
         ViewHolder holder = RecyclerView.I(child);
         if (holder != null && !holder.p()) {
            int position = holder.c;
            if (position >= positionStart && position < positionEnd) {
               holder.a(2);
               // A null payload sets flag 1024. A payload is kept only while 1024 is unset on the
               // holder, so once a null-payload change arrives, later payloads for it are dropped.
               if (payload == null) {
                  holder.a(1024);
               } else if ((holder.j & 1024) == 0) {
                  if (holder.k == null) {
                     ArrayList payloads = new ArrayList();
                     holder.k = payloads;
                     // l is an unmodifiable view of k, so payloads added to k later are visible
                     // through l.
                     holder.l = Collections.unmodifiableList(payloads);
                  }

                  holder.k.add(payload);
               }

               ((LayoutParams)child.getLayoutParams()).c = true;
            }
         }
      }

      Recycler recycler = recyclerView.U;
      ArrayList cachedViews = (ArrayList)recycler.e;

      // Held holders in range get flag 2 and are passed to recycler.e by index.
      for(int i = cachedViews.size() - 1; i >= 0; --i) {
         ViewHolder holder = (ViewHolder)cachedViews.get(i);
         if (holder != null) {
            int position = holder.c;
            if (position >= positionStart && position < positionEnd) {
               holder.a(2);
               recycler.e(i);
            }
         }
      }

      recyclerView.b1 = true;
   }

   public void flushPending() {
      ((WorkerHost)this.target).queue.flush();
   }

   /**
    * Every holder at or after positionStart receives itemCount as its shift. Inserting 2 items at
    * 4 shifts holders at 4, 5 and so on by 2 and leaves 0 to 3 alone. Attached children for which
    * p() is true are skipped, and held holders are passed true rather than false.
    */
   public void offsetPositions(int positionStart, int itemCount) {
      RecyclerView recyclerView = (RecyclerView)this.target;
      int childCount = recyclerView.a0.M();

      for(int i = 0; i < childCount; ++i) {
         ViewHolder holder = RecyclerView.I(recyclerView.a0.L(i));
         if (holder != null && !holder.p() && holder.c >= positionStart) {
            holder.m(itemCount, false);
            recyclerView.X0.f = true;
         }
      }

      ArrayList cachedViews = (ArrayList)recyclerView.U.e;
      int size = cachedViews.size();

      for(int i = 0; i < size; ++i) {
         ViewHolder holder = (ViewHolder)cachedViews.get(i);
         if (holder != null && holder.c >= positionStart) {
            holder.m(itemCount, true);
         }
      }

      recyclerView.requestLayout();
      recyclerView.a1 = true;
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the original throwable is thrown with its own
      // type; the RuntimeException return type exists only so callers can write throw before the
      // call.
      throw (T) thrown;
   }
}
