/*
 * Describes one navigation action as an immutable value. Its two arguments live in final fields
 * and are packed by getArguments into a Bundle under the keys allowCreatingNewFolder and
 * hideFolderGuid, alongside a fixed action id. equals and hashCode compare only those two
 * arguments, so two actions built from the same values are interchangeable.
 */
package app.bookmark.navigation;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavDirections;

public final class AddFolderToSelectFolderAction
  implements NavDirections
{
  public final boolean allowCreatingNewFolder;
  /**
   * Every instance carries the same constant id, and the id takes no part in equals or hashCode.
   */
  public final int actionId = 2131296332;
  public final String hideFolderGuid;
  
  public AddFolderToSelectFolderAction()
  {
    // The defaults are that creating new folders is not allowed and that no folder GUID is hidden.
    this(false, null);
  }
  
  public AddFolderToSelectFolderAction(boolean paramBoolean, String paramString)
  {
    allowCreatingNewFolder = paramBoolean;
    hideFolderGuid = paramString;
  }
  
  public final Bundle getArguments()
  {
    // Each call builds a fresh Bundle, so a caller that edits the result does not change this
    // action.
    Bundle localBundle = new Bundle();
    localBundle.putBoolean("allowCreatingNewFolder", allowCreatingNewFolder);
    localBundle.putString("hideFolderGuid", hideFolderGuid);
    return localBundle;
  }
  
  public final int getActionId()
  {
    return actionId;
  }
  
  public final boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof AddFolderToSelectFolderAction)) {
      return false;
    }
    AddFolderToSelectFolderAction localAddFolderToSelectFolderAction = (AddFolderToSelectFolderAction)obj;
    boolean bool = allowCreatingNewFolder;
    boolean otherBool = localAddFolderToSelectFolderAction.allowCreatingNewFolder;
    if (bool != otherBool) {
      return false;
    }
    // Intrinsics.areEqual counts two nulls as equal, so two actions without a GUID compare by the
    // flag alone.
    return Intrinsics.areEqual(hideFolderGuid, localAddFolderToSelectFolderAction.hideFolderGuid);
  }
  
  public final int hashCode()
  {
    int i = Boolean.hashCode(allowCreatingNewFolder);
    String str = hideFolderGuid;
    int j;
    if (str == null) {
      j = 0;
    } else {
      j = str.hashCode();
    }
    // Example: a true flag, whose Boolean.hashCode is 1231, with a null GUID gives 1231 * 31 + 0 =
    // 38161.
    return i * 31 + j;
  }
  
  public final String toString()
  {
    return "ActionBookmarkAddFolderFragmentToBookmarkSelectFolderFragment(allowCreatingNewFolder=" + allowCreatingNewFolder + ", hideFolderGuid=" + hideFolderGuid + ')';
  }
}
