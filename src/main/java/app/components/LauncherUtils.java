/*
 * Collects independent static helpers: JWT signature and claim checks, theme attribute lookups,
 * sRGB color blending, permission checks that include app ops, billing product id extraction, file
 * hashing, little-endian byte reads, a numeric state-transition table, and thin wrappers around
 * Loader. Only a few methods call each other: withNewTaskFlag goes through addTaskFlags,
 * fetchWithDefaultScale through fetchWithScale, the list loaders through loadItems,
 * interpolateColor through the two sRGB converters, and readUnsignedInt through readUnsignedShort.
 * The only shared state is the map in a DispatcherHolder, which the two dispatcher getters fill
 * lazily and reuse.
 */
package app.components;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import dralalio.launcher.R;
import dralalio.launcher.util.DIDException;
import dralalio.launcher.util.SIException;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

public class LauncherUtils {
   public static LauncherUtils instance;

   public static final int getDimensionPixelOffset(Context context, int i) {
      return context.getResources().getDimensionPixelOffset(i);
   }

   /**
    * Checks run in a fixed order: the "did" claim first (DIDException), then the issuer, then the
    * RSA signature (SIException with code 2). The same token object is returned unchanged on
    * success.
    */
   public static final SignedToken verifySignedToken(SignedToken token, VerifyContext verifyContext) throws DIDException, SIException {
      DidValue did = token.payload.claims.get("did");
      DidValue didValue;
      // A missing "did" claim is compared through an EmptyDidValue rather than null, so the
      // expected-DID check still runs and decides the outcome.
      if (did == null) {
         didValue = new EmptyDidValue();
      } else {
         didValue = did;
      }

      if (!HierarchyUtils.equal(didValue.value(), verifyContext.expectedDid)) {
         throw new DIDException();
      } else if (!HierarchyUtils.equal(token.payload.issuer, "launcher-backend")) {
         throw new SIException("issuer invalid.", (Throwable)null, 2);
      } else {
         String jwt = token.jwt;

         // the signed part of the token ends at the last '.'
         int separator = -1;
         // Scans from the end so that only the final '.' counts; every earlier dot stays inside
         // the signed text.
         for (int index = jwt.length() - 1; index >= 0; --index) {
            if (jwt.charAt(index) == '.') {
               separator = index;
               break;
            }
         }

         // A JWT with no dot at all has nothing to verify against and is rejected before any
         // decoding.
         if (separator < 0) {
            throw new SIException("JWT invalid.", (Throwable)null, 2);
         }

         byte[] signatureBytes;
         try {
            // The signature bytes come from the token's separate signature field, not from the
            // text after the last dot of the jwt.
            signatureBytes = Base64.decode(token.signature, 11);
         } catch (IllegalArgumentException e) {
            throw new SIException("Received bytes didn't correspond to a valid Base64 encoded string.", e);
         }

         PublicKey publicKey = verifyContext.publicKey;
         // The signed input is the jwt text before the last dot, without the dot itself, encoded
         // as UTF-8.
         byte[] signedBytes = token.jwt.substring(0, separator).getBytes(java.nio.charset.StandardCharsets.UTF_8);
         boolean verified;
         try {
            Signature verifier = Signature.getInstance("SHA512withRSA");
            verifier.initVerify(publicKey);
            verifier.update(signedBytes);
            verified = verifier.verify(signatureBytes);
         } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
         } catch (InvalidKeyException e) {
            throw new SIException("Invalid key specification.", (Throwable)null, 2);
         } catch (SignatureException e) {
            throw new SIException("Signature exception.", (Throwable)null, 2);
         }

         if (!verified) {
            throw new SIException("Signature verification failed.", (Throwable)null, 2);
         }

         return token;
      }
   }

   public static LoadResult loadWrappedList(Session session, Request request) throws LoadException {
      // Wraps loadItems with the default mapper and the constant 1, while loadWrappedListAlt uses
      // the batch mapper and 0.
      return new LoadResult(loadItems(session, request, DefaultItemMapper.INSTANCE), 1);
   }

   // Julian day number of the calendar's date
   public static final int toJulianDay(Calendar calendar) {
      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH) + 1;
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      // For January and February (month - 14) / 12 truncates to -1, and for every later month it
      // gives 0. The first two months are therefore counted as months 13 and 14 of the previous
      // year, which the integer-only formula needs.
      int monthOffset = (month - 14) / 12;
      return (1461 * (year + 4800 + monthOffset)) / 4 + 367 * (month - 2 - 12 * monthOffset) / 12 - 3 * ((year + 4900 + monthOffset) / 100) / 4 + day - 32075;
   }

   // bit 2 of defaultsMask: use a fresh TypedValue, bit 4: resolve references
   public static float resolveDimensionAttr(Context context, int attr, TypedValue typedValue, boolean resolveRefs, int defaultsMask) {
      TypedValue outValue;
      // If bit 2 is clear, the caller's TypedValue is filled in place and keeps the resolved data
      // after the call.
      if ((defaultsMask & 2) != 0) {
         outValue = new TypedValue();
      } else {
         outValue = typedValue;
      }

      boolean resolve;
      if ((defaultsMask & 4) != 0) {
         resolve = true;
      } else {
         resolve = resolveRefs;
      }

      context.getTheme().resolveAttribute(attr, outValue, resolve);
      // getDimension applies the display metrics, so a dp attribute comes back in pixels as a
      // float.
      return outValue.getDimension(context.getResources().getDisplayMetrics());
   }

   public static ScaledResult fetchWithScale(Session session, Request request, boolean scaled) throws LoadException {
      float scale;
      if (scaled) {
         // Only the scale differs between the two branches. The mapper and the false flag passed
         // to Loader.load are the same either way.
         scale = ScaleFactors.defaultScale();
      } else {
         scale = 1.0F;
      }

      return new ScaledResult(Loader.load(session, request, scale, FitItemMapper.INSTANCE, false));
   }

   /**
    * Uses the same mask rules as resolveDimensionAttr but returns the raw data word, for example a
    * color or an enum value, without unit conversion.
    */
   public static int resolveIntAttr(Context context, int attr, TypedValue typedValue, boolean resolveRefs, int defaultsMask) {
      TypedValue outValue;
      if ((defaultsMask & 2) != 0) {
         outValue = new TypedValue();
      } else {
         outValue = typedValue;
      }

      boolean resolve;
      if ((defaultsMask & 4) != 0) {
         resolve = true;
      } else {
         resolve = resolveRefs;
      }

      context.getTheme().resolveAttribute(attr, outValue, resolve);
      return outValue.data;
   }

   public static int checkAppPermission(Context context, String permission) {
      int pid = android.os.Process.myPid();
      int uid = android.os.Process.myUid();
      String packageName = context.getPackageName();
      // The plain permission check runs first, and a denial there ends the method before any
      // app-op lookup.
      int granted = context.checkPermission(permission, pid, uid);
      int result = PermissionChecker.PERMISSION_GRANTED;
      if (granted == PackageManager.PERMISSION_DENIED) {
         return PermissionChecker.PERMISSION_DENIED;
      } else {
         int sdk = Build.VERSION.SDK_INT;
         String op;
         // permissionToOp exists only from API 23. Below that op stays null and a granted
         // permission is returned as granted.
         if (sdk >= Build.VERSION_CODES.M) {
            op = AppOpsManager.permissionToOp(permission);
         } else {
            op = null;
         }

         // Permissions without a matching app op are decided by the plain check alone.
         if (op == null) {
            return result;
         } else {
            // If the context reports no package name, the first package sharing this uid is used.
            // No package at all counts as denied.
            if (packageName == null) {
               String[] packages = context.getPackageManager().getPackagesForUid(uid);
               if (packages == null || packages.length <= 0) {
                  return PermissionChecker.PERMISSION_DENIED;
               }

               packageName = packages[0];
            }

            int mode;
            if (sdk >= Build.VERSION_CODES.M) {
               AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
               // noteProxyOpNoThrow records the operation and returns a mode instead of throwing.
               // Any mode other than MODE_ALLOWED turns the result into PERMISSION_DENIED_APP_OP.
               mode = appOps.noteProxyOpNoThrow(op, packageName);
            } else {
               mode = AppOpsManager.MODE_IGNORED;
            }

            if (mode != AppOpsManager.MODE_ALLOWED) {
               result = PermissionChecker.PERMISSION_DENIED_APP_OP;
            }

            return result;
         }
      }
   }

   public static final Dispatcher getQueryDispatcher(DispatcherHolder holder) {
      Map<String, Object> cache = holder.cache;
      // Creates the dispatcher on first request and stores it in the holder's cache, so later
      // calls with the same holder get the same instance. It is built from holder.context, while
      // the transaction dispatcher uses holder.appContext.
      Object dispatcher = cache.get("QueryDispatcher");
      if (dispatcher == null) {
         dispatcher = new Dispatcher(holder.context);
         cache.put("QueryDispatcher", dispatcher);
      }

      return (Dispatcher)dispatcher;
   }

   // blends the colors in linear color space
   public static int interpolateColor(float fraction, int startColor, int endColor) {
      // Equal colors return at once, which skips the round trip through linear space and its
      // rounding.
      if (startColor == endColor) {
         return startColor;
      } else {
         // Alpha is taken as is, and only the three color channels go through srgbToLinear before
         // interpolation.
         float startAlpha = (startColor >> 24 & 0xff) / 255.0F;
         float startRed = srgbToLinear((startColor >> 16 & 0xff) / 255.0F);
         float startGreen = srgbToLinear((startColor >> 8 & 0xff) / 255.0F);
         float startBlue = srgbToLinear((startColor & 0xff) / 255.0F);
         float endRed = srgbToLinear((endColor >> 16 & 0xff) / 255.0F);
         float endGreen = srgbToLinear((endColor >> 8 & 0xff) / 255.0F);
         float endBlue = srgbToLinear((endColor & 0xff) / 255.0F);
         float alpha = Interpolation.lerp((endColor >> 24 & 0xff) / 255.0F, startAlpha, fraction, startAlpha);
         float red = Interpolation.lerp(endRed, startRed, fraction, startRed);
         float green = Interpolation.lerp(endGreen, startGreen, fraction, startGreen);
         float blue = Interpolation.lerp(endBlue, startBlue, fraction, startBlue);
         red = linearToSrgb(red) * 255.0F;
         green = linearToSrgb(green) * 255.0F;
         blue = linearToSrgb(blue) * 255.0F;
         // Each channel is rounded back to 0..255 and shifted into ARGB order: alpha at 24, red at
         // 16, green at 8, blue at 0.
         int alphaBits = Math.round(alpha * 255.0F) << 24;
         int rgbBits = Math.round(red) << 16 | alphaBits | Math.round(green) << 8;
         return Math.round(blue) | rgbBits;
      }
   }

   public static final IBinder getActivityWindowToken(Activity activity) {
      View decorView = activity.getWindow().peekDecorView();
      // peekDecorView does not create the decor view. Before one exists the method returns null,
      // and the token may also be null while the view is not attached.
      return decorView == null ? null : decorView.getWindowToken();
   }

   public static final String getPurchaseProductId(Purchase purchase) {
      ArrayList<String> productIds = new ArrayList<>();
      // A "productIds" key takes priority. If it is present but not an array, the list stays empty
      // and "productId" is not consulted.
      if (purchase.mAxUBF55eYkp7K4mh2U4Z6Z.has("productIds")) {
         JSONArray array = purchase.mAxUBF55eYkp7K4mh2U4Z6Z.optJSONArray("productIds");
         if (array != null) {
            for (int index = 0; index < array.length(); ++index) {
               productIds.add(array.optString(index));
            }
         }
      } else if (purchase.mAxUBF55eYkp7K4mh2U4Z6Z.has("productId")) {
         productIds.add(purchase.mAxUBF55eYkp7K4mh2U4Z6Z.optString("productId"));
      }

      // Returns the first id, or null when the JSON has neither key or the array is empty.
      return (String)kotlin.collections.CollectionsKt.firstOrNull(productIds);
   }

   public static final float getDisplayDensity(Context context) {
      return context.getResources().getDisplayMetrics().density;
   }

   public static Intent withNewTaskFlag(Intent intent, boolean clearTask, int defaultsMask) {
      boolean clear = clearTask;
      // Bit 1 of defaultsMask forces clear to true whatever clearTask says.
      if ((defaultsMask & 1) != 0) {
         clear = true;
      }

      addTaskFlags(intent, clear);
      return intent;
   }

   public static InputConnection applyEditorHint(InputConnection connection, EditorInfo info, View view) {
      // A null connection is passed straight back, and an editor that already has a hint text is
      // left untouched.
      if (connection == null) {
         return connection;
      } else if (info.hintText != null) {
         return connection;
      } else {
         // Walks up while the parent is a View and takes the hint from the nearest TextInputLayout.
         // An existing hint is never overwritten.
         for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof com.google.android.material.textfield.TextInputLayout) {
               info.hintText = ((com.google.android.material.textfield.TextInputLayout)parent).getHint();
               break;
            }
         }

         return connection;
      }
   }

   /**
    * Uses the same lazy caching as getQueryDispatcher, under its own key, so the two dispatchers
    * never replace each other in the cache.
    */
   public static final Dispatcher getTransactionDispatcher(DispatcherHolder holder) {
      Map<String, Object> cache = holder.cache;
      Object dispatcher = cache.get("TransactionDispatcher");
      if (dispatcher == null) {
         dispatcher = new Dispatcher(holder.appContext);
         cache.put("TransactionDispatcher", dispatcher);
      }

      return (Dispatcher)dispatcher;
   }

   public static <T> List<LoadedItem<T>> loadItems(Session session, Request request, ItemMapper<T> mapper) throws LoadException {
      // The fixed scale 1.0 and the false flag set this path apart from fetchWithScale and
      // fetchTransactions.
      return Loader.load(session, request, 1.0F, mapper, false);
   }

   public static void logError(Throwable error, String message, int flags) {
      error.toString();
      kotlin.collections.ArraysKt.joinToString(error.getStackTrace(), "\n", "", "", -1, "...", null);
   }

   /**
    * The result is midnight in the calendar's own time zone.
    */
   public static final void clearTimeOfDay(Calendar calendar) {
      // Only the time fields change. Year, month, day and zone stay as they were.
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
   }

   public static float linearToSrgb(float value) {
      // Inverse of srgbToLinear, because the exponent is about 1/2.4. For example, 0.214 becomes
      // 0.214^(1/2.4) * 1.055 - 0.055, which is about 0.5. Inputs at or below 0.0031308 use the
      // linear segment.
      return value <= 0.0031308F ? value * 12.92F
              : (float)(Math.pow(value, 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776);
   }

   public static final Intent putFragmentArgs(Intent intent, String key) {
      // The same key goes in both as a top-level extra and inside the nested args bundle, so a
      // receiver that reads either place finds it.
      Bundle args = new Bundle();
      args.putString(":settings:fragment_args_key", key);
      intent.putExtra(":settings:fragment_args_key", key);
      intent.putExtra(":settings:show_fragment_args", args);
      return intent;
   }

   public static ScaledResult fetchWithDefaultScale(Session session, Request request) throws LoadException {
      // Same as fetchWithScale(session, request, true), so the result uses
      // ScaleFactors.defaultScale().
      return fetchWithScale(session, request, true);
   }

   public static final float getDimensionValue(Context context, int resId) {
      return context.getResources().getDimension(resId);
   }

   public static final ArrayList<String> toComponentNames(List<? extends ItemDelta> items) {
      ArrayList<String> names = new ArrayList<>();
      // Keeps input order and duplicates. Items that are not a ComponentItem add nothing, so the
      // result can be shorter than the input.
      for (ItemDelta item : items) {
         String name = null;
         ComponentItem componentItem;
         if (item instanceof ComponentItem) {
            componentItem = (ComponentItem)item;
         } else {
            componentItem = null;
         }

         if (componentItem != null) {
            // flattenToShortString writes the class relative to the package where possible, in the
            // form "package/.Class".
            name = componentItem.target.component.flattenToShortString();
         }

         if (name != null) {
            names.add(name);
         }
      }

      return names;
   }

   public static String hashFiles(List<File> files) throws IOException, NoSuchAlgorithmException {
      // One digest covers all the files in list order, so the result is a hash of their
      // concatenated bytes. An empty list yields the digest of no input.
      MessageDigest digest = MessageDigest.getInstance("SHA256");
      byte[] buffer = new byte[8192];
      for (File file : files) {
         InputStream stream = new FileInputStream(file);
         try {
            int read;
            do {
               read = stream.read(buffer);
               // A read of 0 bytes adds nothing and the loop continues. Only -1 ends the file.
               if (read > 0) {
                  digest.update(buffer, 0, read);
               }
            } while (read != -1);
         } catch (Throwable e) {
            // The stream is closed on failure as well, and a close error is attached as suppressed
            // so the original exception is the one thrown.
            try {
               stream.close();
            } catch (Throwable closeError) {
               e.addSuppressed(closeError);
            }

            throw e;
         }

         stream.close();
      }

      // The 32-byte SHA-256 digest becomes 43 URL-safe Base64 characters, with no padding or line
      // breaks.
      return Base64.encodeToString(digest.digest(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
   }

   public static final String getHistoryProductId(PurchaseHistoryRecord record) {
      ArrayList<String> productIds = new ArrayList<>();
      // Same extraction as getPurchaseProductId, applied to a history record instead of a
      // purchase.
      if (record.mAxUBF55eYkp7K4mh2U4Z6Z.has("productIds")) {
         JSONArray array = record.mAxUBF55eYkp7K4mh2U4Z6Z.optJSONArray("productIds");
         if (array != null) {
            for (int index = 0; index < array.length(); ++index) {
               productIds.add(array.optString(index));
            }
         }
      } else if (record.mAxUBF55eYkp7K4mh2U4Z6Z.has("productId")) {
         productIds.add(record.mAxUBF55eYkp7K4mh2U4Z6Z.optString("productId"));
      }

      return (String)kotlin.collections.CollectionsKt.firstOrNull(productIds);
   }

   public static final String getAddressLabel(Address address) {
      // Fallback order runs from most to least specific: locality, sub-locality, feature name,
      // thoroughfare, sub-admin area, admin area, then the first address line. The first non-null
      // value wins.
      String label = address.getLocality();
      if (label == null) {
         label = address.getSubLocality();
         if (label == null) {
            label = address.getFeatureName();
         }
      }

      if (label == null) {
         label = address.getThoroughfare();
         if (label == null) {
            label = address.getSubAdminArea();
         }
      }

      if (label == null) {
         label = address.getAdminArea();
         if (label == null) {
            label = address.getAddressLine(0);
         }
      }

      return label;
   }

   public static boolean resolveBooleanAttr(Context context, int attr, TypedValue typedValue, boolean resolveRefs, int defaultsMask) {
      TypedValue outValue;
      // Uses the same mask rules as the other resolve methods.
      if ((defaultsMask & 2) != 0) {
         outValue = new TypedValue();
      } else {
         outValue = typedValue;
      }

      boolean resolve;
      if ((defaultsMask & 4) != 0) {
         resolve = true;
      } else {
         resolve = resolveRefs;
      }

      context.getTheme().resolveAttribute(attr, outValue, resolve);
      // Any non-zero data word counts as true, not just 1.
      return outValue.data != 0;
   }

   public static final <T> T withStyledAttributes(Context context, int[] attrs, ClickHandler<? super TypedArray, ? extends T> block) {
      // The TypedArray is recycled in the finally block even if block throws, so block must not
      // keep the array or use it after returning.
      TypedArray array = context.obtainStyledAttributes(attrs);

      T result;
      try {
         result = block.apply(array);
      } finally {
         array.recycle();
      }

      return result;
   }

   public static final Intent addTaskFlags(Intent intent, boolean clearTask) {
      // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK are always added. The clearTask
      // argument only decides whether FLAG_ACTIVITY_TASK_ON_HOME is added too.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      if (clearTask) {
         intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
      }

      return intent;
   }

   // bits 2 and 4 of defaultsMask zero the argument resource ids, bits 8 and 16 load the arguments from them
   public static String getStringWithDefaults(Context context, int resId, int firstArgRes, int secondArgRes, CharSequence firstArg, CharSequence secondArg, int defaultsMask) {
      // The zeroed id for the second argument is computed up front, but it is used only when bit
      // 16 asks for the second argument to be loaded.
      int secondRes = (defaultsMask & 4) != 0 ? 0 : secondArgRes;

      CharSequence first;
      // For example, with mask 8 the first argument is read from firstArgRes and the second is
      // secondArg as passed. With mask 24 both arguments are read from their resource ids.
      if ((defaultsMask & 8) != 0) {
         first = context.getString((defaultsMask & 2) != 0 ? 0 : firstArgRes);
      } else {
         first = firstArg;
      }

      CharSequence second;
      if ((defaultsMask & 16) != 0) {
         second = context.getString(secondRes);
      } else {
         second = secondArg;
      }

      // Both arguments fill the format string resId positionally, first then second.
      return context.getString(resId, first, second);
   }

   public static void appendDescriptor(Object object, StringBuilder builder) {
      if (object == null) {
         // A null object is written as the literal text "null" with no brace or hash.
         builder.append("null");
      } else {
         String name = object.getClass().getSimpleName();
         // Anonymous classes have an empty simple name. The fallback keeps the text after the last
         // '.', so "a.b.Foo$1" becomes "Foo$1".
         if (name.length() <= 0) {
            name = object.getClass().getName();
            int lastDot = name.lastIndexOf('.');
            if (lastDot > 0) {
               name = name.substring(lastDot + 1);
            }
         }

         builder.append(name);
         builder.append('{');
         // The output is the name, '{' and the identity hash in hex, for example "Foo{1b6d3586",
         // and the rest of the text is left to the caller.
         builder.append(Integer.toHexString(System.identityHashCode(object)));
      }

   }

   public static float srgbToLinear(float value) {
      // Standard sRGB decoding. For example, 0.5 becomes ((0.5 + 0.055) / 1.055)^2.4, which is
      // about 0.214. Values at or below 0.04045 are divided by 12.92, which meets the 0.0031308
      // threshold of linearToSrgb.
      return value <= 0.04045F ? value / 12.92F : (float)Math.pow((value + 0.055F) / 1.055F, 2.4000000953674316);
   }

   public static final void tintDrawable(Drawable drawable, int color) {
      // Any existing tint list is cleared before the single color is applied.
      drawable.setTintList(null);
      drawable.setTint(color);
   }

   public static LoadResult loadWrappedListAlt(Session session, Request request) throws LoadException {
      return new LoadResult(loadItems(session, request, BatchItemMapper.INSTANCE), 0);
   }

   public static final void setAppLocale(Resources resources, Locale locale) {
      Configuration configuration = resources.getConfiguration();
      Locale current;
      // From API 24 the current locale is the first entry of the configuration's locale list.
      // Older versions read the single locale field.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         current = configuration.getLocales().get(0);
      } else {
         current = configuration.locale;
      }

      // Nothing changes when the locale already matches. Otherwise the process default locale and
      // the resources configuration are both updated.
      if (!HierarchyUtils.equal(locale, current)) {
         Locale.setDefault(locale);
         configuration.setLocale(locale);
         resources.updateConfiguration(configuration, resources.getDisplayMetrics());
      }

   }

   public static PagedResult fetchTransactions(Session session, Request request) throws LoadException {
      // Unlike fetchWithScale, this always uses the default scale, the list mapper and a true
      // flag, and wraps the result in a PagedResult with 1.
      return new PagedResult(Loader.load(session, request, ScaleFactors.defaultScale(), ListItemMapper.INSTANCE, true), 1);
   }

   public static final String formatBillingError(BillingError error) {
      // Produces text such as "Billing code 3: message".
      return StringBuilders.of("Billing code ").append(error.code).append(": ").append(error.message).toString();
   }

   public static void showUnknownError(Throwable error, Context context, String message, int flags) {
      // The text is always the generic message, whatever the error.
      Toast.makeText(context, context.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
      android.util.Log.e("Launcher", null, error);
   }

   public static void reportError(Throwable error, String message, int flags) {
      // Logs the throwable's stack trace at error level under the tag "Launcher".
      android.util.Log.e("Launcher", null, error);
   }

   public static boolean isPendingPurchaseState(int state) {
      // True only for states 4, 5 and 6, the same states that isInvalidTransition locks.
      return state == 5 || state == 6 || state == 4;
   }

   // little-endian unsigned 32-bit value
   public static long readUnsignedInt(byte[] bytes, int offset) {
      // The two 16-bit halves are combined with the later pair as the high word. For example,
      // bytes 01 00 00 80 give 0x80000001, or 2147483649, which stays positive because the value
      // is a long.
      return ((long)readUnsignedShort(bytes, offset + 2) << 16 | (long)readUnsignedShort(bytes, offset)) & 4294967295L;
   }

   public static boolean isInvalidTransition(int from, int to) {
      // States 5 and 4 may only move to themselves, and state 6 may only stay or move to 5. For
      // example, (6, 5) is valid and (6, 3) is invalid.
      if (from == 5 && to != 5) {
         return true;
      }

      if (from == 6 && to != 6 && to != 5) {
         return true;
      }

      if (from == 4 && to != 4) {
         return true;
      }

      // States 3 and 2 reject only the targets listed here. Any start state not covered by the
      // tests above allows every transition.
      if (from == 3 && (to == 2 || to == 7 || to == 1 || to == 8)) {
         return true;
      }

      return from == 2 && (to == 1 || to == 8);
   }

   public static boolean isSpecialState(int state) {
      return state == 2 || state == 7 || state == 3;
   }

   public static float clampFloat(float value, float min, float max) {
      // The min check runs first, so an inverted range returns min. For example, clampFloat(5, 10,
      // 0) gives 10, and a NaN value passes through unchanged because both comparisons are false.
      if (value < min) {
         return min;
      }

      if (value > max) {
         return max;
      }

      return value;
   }

   public static int clampInt(int value, int min, int max) {
      // Same order as clampFloat, so clampInt(5, 10, 0) gives 10.
      if (value < min) {
         return min;
      }

      if (value > max) {
         return max;
      }

      return value;
   }

   public static final float celsiusToFahrenheit(float celsius) {
      // For example, 100 gives 212 and -40 gives -40.
      return celsius * 1.8F + 32.0F;
   }

   // little-endian unsigned 16-bit value
   public static int readUnsignedShort(byte[] bytes, int offset) {
      // The first byte is the low byte, so bytes 34 12 give 0x1234. Each byte is masked with 255
      // so that negative Java bytes do not sign-extend.
      return bytes[offset] & 255 | (bytes[offset + 1] & 255) << 8;
   }
}
