/*
 * Decides whether an Intent refers to content or file data. hasContentOrFileUri checks the
 * intent's data URI first, then each ClipData item's URI and nested intent, and last the
 * EXTRA_STREAM extra, whether a single Uri or an ArrayList. isContentOrFileUri does the per-URI
 * scheme test that all these checks share.
 */
package app.ui.model;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class IntentUrisKt
{
  public static final boolean hasContentOrFileUri(Intent paramIntent)
  {
    // Returns on the first match; later sources are checked only after a miss.
    if (isContentOrFileUri(paramIntent.getData())) {
      return true;
    }
    Object localObject = paramIntent.getClipData();
    int i;
    if (localObject != null)
    {
      i = ((ClipData)localObject).getItemCount();
      // The count check keeps the loop from reading item 0 of an empty ClipData.
      if (i > 0)
      {
        int j = 0;
        for (;;)
        {
          i = j + 1;
          ClipData.Item localItem = ((ClipData)localObject).getItemAt(j);
          if (isContentOrFileUri(localItem.getUri())) {
            return true;
          }
          Intent localIntent = localItem.getIntent();
          // A nested intent is searched by the same rules, so its data, clip items and stream
          // extra all count.
          if ((localIntent != null) && (hasContentOrFileUri(localIntent))) {
            return true;
          }
          // The item count is read again on each pass, and the loop stops after the last index.
          if (i >= ((ClipData)localObject).getItemCount()) {
            break;
          }
          j = i;
        }
      }
    }
    localObject = paramIntent.getExtras();
    if (localObject != null) {
      localObject = ((BaseBundle)localObject).get("android.intent.extra.STREAM");
    } else {
      localObject = null;
    }
    // A single Uri settles the result outright, including returning false when its scheme does not
    // match.
    if (localObject instanceof Uri) {
      return isContentOrFileUri((Uri)localObject);
    }
    // Only an ArrayList is treated as a list of streams; any other type falls through to false.
    if ((localObject instanceof ArrayList))
    {
      if ((((Collection)localObject).isEmpty() ^ true))
      {
        Iterator localIterator = ((Iterable)localObject).iterator();
        while (localIterator.hasNext())
        {
          localObject = localIterator.next();
          // Elements that are not Uris become null, which the check rejects, so they are skipped.
          if (isContentOrFileUri(localObject instanceof Uri ? (Uri)localObject : null)) {
            return true;
          }
        }
      }
    }
    return false;
  }
  
  public static final boolean isContentOrFileUri(Uri paramUri)
  {
    if (paramUri == null) {
      return false;
    }
    String str = paramUri.getScheme();
    boolean bool;
    // The scheme match ignores case, so FILE and Content both pass; a URI without a scheme gives
    // false.
    if ((str != null) && ((str.equalsIgnoreCase("content")) || (str.equalsIgnoreCase("file")))) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }
}
