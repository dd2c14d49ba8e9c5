/*
 * Turns one Function1 into many small callbacks: invoke branches on caseId, casts target and the
 * argument to the types that branch expects, and does one action. The actions include passing web
 * engine permission and load requests to observers, reacting to camera permission results in the
 * QR and home screens, handling feedback and toast UI models, updating the bottom bar menu and
 * badge, and showing a copy-URL popup for find in page. Callers must pair each caseId with a
 * target of the matching type, or invoke throws ClassCastException. Most branches return
 * Unit.INSTANCE. Case 9 returns a String, case 10 returns Boolean.TRUE and case 17 returns the
 * wrapped function's Boolean.
 */
package app.browser;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebResourceRequest;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.browser.callbacks.BrowserSupportDependencies;
import app.common.Event;
import app.common.ToastHelper;
import app.common.ViewUtils;
import databinding.FragmentQrBinding;
import app.feedback.ActionFeedbackHistoryToCustomerService;
import app.feedback.FeedbackUiModel;
import app.feedback.ReplyAdapter;
import app.history.adapter.ShortcutItem;
import app.settings.provider.SettingsProvider;
import app.settings2.ClipboardManagerHolder;
import app.settings2.CopyTextClickListener;
import app.ui.model.ShowToastUiModel;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.base.PermissionStatus;
import com.talvono.browser.oversea.base.data.model.FeedBackInfo;
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode;
import com.talvono.browser.oversea.components.bottombar.BrowserMenuBuilder;
import com.talvono.browser.oversea.ext.FragmentKt;
import com.talvono.browser.oversea.home.HomeFragment;
import com.talvono.browser.oversea.home.module.HomeObserverModule;
import com.talvono.browser.oversea.search.qr.QrFragment;
import com.talvono.browser.oversea.settings.feedback.CustomerServiceFragment;
import com.talvono.browser.oversea.settings.feedback.FeedbackHistoryFragment;
import com.talvono.browser.oversea.view.BottomBar;
import com.talvono.browser.oversea.view.menu.MenuButton;
import com.talvono.browser.oversea.view.shortcut.ShortcutView;

import app.di.ContextHolder2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import mozilla.components.concept.engine.EngineSession;
import mozilla.components.browser.engine.system.permission.SystemPermissionRequest;
import mozilla.components.browser.state.selector.SelectorsKt;
import mozilla.components.browser.state.state.BrowserState;
import mozilla.components.browser.state.state.ContentState;
import mozilla.components.browser.state.state.CustomTabSessionState;
import mozilla.components.browser.state.state.ReaderState;
import mozilla.components.browser.state.state.TabSessionState;
import mozilla.components.lib.state.Store;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ActionOnlyNavDirections;

import app.toolbar.FindInPageController;

// One Function1 implementation whose behaviour is selected by caseId.
public final class DispatchFunction implements Function1 {
    /**
     * Picks the branch in invoke. Values 0 to 10 and 14 to 17 have their own branches. Every other
     * value, 11 to 13 included, falls to the default branch, which treats target as a
     * HomeActivity.
     */
    public final int caseId;
    /**
     * The object the chosen branch acts on, set once at construction. Its required type depends on
     * caseId: a PermissionRequest for 0, a WebResourceRequest for 1, a QrFragment for 2, and so
     * on.
     */
    public final Object target;

    public DispatchFunction(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    /**
     * Each branch casts obj before doing anything else, so a wrong argument type fails before any
     * side effect happens.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                // Case 0: obj is the observer being notified. The platform PermissionRequest held
                // in target is wrapped in SystemPermissionRequest so the observer receives the
                // engine's own request type.
                EngineSession.Observer permissionObserver = (EngineSession.Observer) obj;
                Intrinsics.checkNotNullParameter(permissionObserver, "$this$internalNotifyObservers");
                permissionObserver.onContentPermissionRequest(new SystemPermissionRequest((PermissionRequest) this.target));
                return Unit.INSTANCE;
            case 1:
                EngineSession.Observer requestObserver = (EngineSession.Observer) obj;
                Intrinsics.checkNotNullParameter(requestObserver, "$this$notifyObservers");
                // Case 1: reports the request's URL as a string, together with its redirect and
                // user-gesture flags, to the observer passed in obj.
                WebResourceRequest webResourceRequest = (WebResourceRequest) this.target;
                String uri = webResourceRequest.getUrl().toString();
                Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
                requestObserver.onLoadRequest(uri, webResourceRequest.isRedirect(), webResourceRequest.hasGesture());
                return Unit.INSTANCE;
            case 2:
                PermissionStatus permissionStatus = (PermissionStatus) obj;
                Intrinsics.checkNotNullParameter(permissionStatus, "it");
                QrFragment qrFragment = (QrFragment) this.target;
                // A result that arrives after the fragment has been detached is logged and dropped
                // before the binding is read.
                if (!qrFragment.isAdded()) {
                    qrFragment.getLogger().debug("qr camera permission result ignored:fragment not added", null);
                    return Unit.INSTANCE;
                }
                qrFragment.getLogger().debug("qr camera permission result:" + permissionStatus, null);
                FragmentQrBinding qrBinding = qrFragment.binding;
                Intrinsics.checkNotNull(qrBinding);
                // The hint is shown (0, View.VISIBLE) for every status except ALLOW, and hidden
                // (8, View.GONE) when the permission was granted.
                qrBinding.permissionHint.setVisibility(permissionStatus != PermissionStatus.ALLOW ? 0 : 8);
                return Unit.INSTANCE;
            case 3:
                // Case 3: passes the permission names unchanged to the requestPermissions callback
                // held by the dependencies object.
                String[] permissions = (String[]) obj;
                Intrinsics.checkNotNullParameter(permissions, "permissions");
                ((BrowserSupportDependencies) this.target).requestPermissions.invoke(permissions);
                return Unit.INSTANCE;
            case 4:
                // Case 4: a click callback that checks the clicked view is not null, then ignores
                // it and runs the Function0 held in target.
                Intrinsics.checkNotNullParameter((View) obj, "it");
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            case 5:
                FeedbackUiModel feedbackUiModel = (FeedbackUiModel) obj;
                // Case 5: a null UI model is ignored. Otherwise the progress, success and failure
                // parts are each checked on their own, in that order.
                if (feedbackUiModel == null) {
                    return Unit.INSTANCE;
                }
                boolean showProgress = feedbackUiModel.showProgress;
                CustomerServiceFragment customerServiceFragment = (CustomerServiceFragment) this.target;
                // The loading dialog is shown only while the fragment is attached and its host
                // activity is a HomeActivity. A detached fragment skips the dialog without
                // failing.
                if (showProgress && customerServiceFragment.isAdded()) {
                    FragmentActivity activity = customerServiceFragment.getActivity();
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).showLoadingDialog();
                    }
                }
                Event feedbackReplyAddSuccess = feedbackUiModel.feedbackReplyAddSuccess;
                // The success event counts only if it has not been handled yet and its content is
                // not null. Then the loading dialog is dismissed and the reply list is refreshed
                // through the adapter.
                if (feedbackReplyAddSuccess != null && !feedbackReplyAddSuccess.hasBeenHandled
                        && ((Unit) feedbackReplyAddSuccess.getContentIfNotHandled()) != null) {
                    if (customerServiceFragment.isAdded()) {
                        FragmentActivity activity2 = customerServiceFragment.getActivity();
                        if (activity2 instanceof HomeActivity) {
                            ((HomeActivity) activity2).dismissLoadingDialog();
                        }
                    }
                    ((ReplyAdapter) customerServiceFragment.getAdapter()).refresh();
                }
                Event feedbackReplyAddFail = feedbackUiModel.feedbackReplyAddFail;
                if (feedbackReplyAddFail != null) {
                    boolean handled = feedbackReplyAddFail.hasBeenHandled;
                    if (!handled) {
                        // The failure event carries the message text. A non-null message dismisses
                        // the loading dialog and is then shown to the user.
                        String str = (String) feedbackReplyAddFail.getContentIfNotHandled();
                        if (str != null) {
                            if (customerServiceFragment.isAdded()) {
                                FragmentActivity activity3 = customerServiceFragment.getActivity();
                                if (activity3 instanceof HomeActivity) {
                                    ((HomeActivity) activity3).dismissLoadingDialog();
                                }
                            }
                            ViewUtils.showMessage(customerServiceFragment, str);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 6:
                FeedBackInfo feedBackInfo = (FeedBackInfo) obj;
                Intrinsics.checkNotNullParameter(feedBackInfo, "feedbackInfo");
                // Case 6: navigates from the feedback history destination to customer service,
                // passing the id of the feedback item that was selected.
                FragmentKt.navigate((FeedbackHistoryFragment) this.target, R.id.feedbackHistoryFragment, new ActionFeedbackHistoryToCustomerService(feedBackInfo.getId()));
                return Unit.INSTANCE;
            case 7:
                mozilla.components.browser.menu.BrowserMenuBuilder menuBuilder = (mozilla.components.browser.menu.BrowserMenuBuilder) obj;
                Intrinsics.checkNotNullParameter(menuBuilder, "it");
                // Case 7: if menuButton.get() returns null, the new menu builder is dropped and
                // nothing happens.
                MenuButton menuButton = ((BrowserMenuBuilder) this.target).menuButton.get();
                if (menuButton != null) {
                    menuButton.setMenuBuilder(menuBuilder);
                }
                return Unit.INSTANCE;
            case 8:
                Boolean bool = (Boolean) obj;
                BottomBar bottomBar = ((com.talvono.browser.oversea.components.bottombar.HomeBottomBarView) this.target).bottomBar;
                // Case 8: a null Boolean fails this check. True shows the badge on the bottom
                // bar's quaternary menu button (VISIBLE) and false hides it (GONE).
                Intrinsics.checkNotNull(bool);
                boolean visible = bool;
                ((View) ((MenuButton) bottomBar.binding.quaternaryView).badge.view).setVisibility(visible ? 0 : 8);
                return Unit.INSTANCE;
            case 9:
                // Case 9: formats one element for a collection's string form. The collection
                // itself prints as "(this Collection)", which stops a collection that contains
                // itself from recursing forever.
                return obj == ((AbstractCollection) this.target) ? "(this Collection)" : String.valueOf(obj);
            case 10:
                FindInPageController findInPageController = (FindInPageController) this.target;
                Intrinsics.checkNotNullParameter((View) obj, "it");
                // Case 10: the anchor view is held only through a weak reference and read again
                // before the popup is shown. If the view has been collected, nothing is shown.
                Reference reference = new WeakReference(findInPageController.anchorView);
                CustomTabSessionState session = findInPageController.session;
                String sessionId = session != null ? session.getId() : null;
                View view2 = (View) reference.get();
                if (view2 != null) {
                    Context context = view2.getContext();
                    if (context != null) {
                        ClipboardManagerHolder clipboardManager = (ClipboardManagerHolder) SettingsProvider.components(context).clipboardManager.getValue();
                        Store componentsStore = ContextHolder2.getStore(context);
                        String copyText;
                        // With a session id, the text is that session's content url. Without one,
                        // the selected tab's reader activeUrl is preferred and its content url is the
                        // fallback. With no text, no popup is shown.
                        if (sessionId != null) {
                            // Example: a session id that findCustomTab cannot find, or a tab with
                            // no content, leaves copyText null, so no popup appears.
                            CustomTabSessionState foundSession = SelectorsKt.findCustomTab((BrowserState) componentsStore.getState(), sessionId);
                            ContentState content;
                            if (foundSession != null && (content = foundSession.getContent()) != null) {
                                copyText = content.getUrl();
                            } else {
                                copyText = null;
                            }
                        } else {
                            TabSessionState selectedTab = SelectorsKt.getSelectedTab((BrowserState) componentsStore.getState());
                            ReaderState pageState;
                            // The reader view's active URL wins when it exists. The tab's content
                            // URL is used only when the tab, its reader state or the active URL is
                            // missing.
                            if (selectedTab == null || (pageState = selectedTab.getReaderState()) == null || (copyText = pageState.getActiveUrl()) == null) {
                                ContentState tabContent;
                                if (selectedTab != null && (tabContent = selectedTab.getContent()) != null) {
                                    copyText = tabContent.getUrl();
                                } else {
                                    copyText = null;
                                }
                            }
                        }
                        if (copyText != null) {
                            // The inflated layout's root is cast to LinearLayout and becomes the
                            // popup's content view.
                            View popupView = LayoutInflater.from(context).inflate(2131492900, null, false);
                            LinearLayout linearLayout = (LinearLayout) popupView;
                            Button button = (Button) ViewUtils.findChildViewById(popupView, R.id.copy_title_tv);
                            // If the layout lacks copy_title_tv, a NullPointerException is thrown
                            // that names the missing resource.
                            if (button == null) {
                                String resourceName = popupView.getResources().getResourceName(R.id.copy_title_tv);
                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                            // The width is -2 (WRAP_CONTENT), the height comes from a dimension
                            // resource, and the last argument makes the popup focusable.
                            PopupWindow popupWindow = new PopupWindow(linearLayout, -2, context.getResources().getDimensionPixelSize(2131165293), true);
                            popupWindow.setElevation(context.getResources().getDimension(2131165828));
                            // A ColorDrawable of 0 gives the popup a transparent background.
                            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                            // Clicking the button hands the popup, the clipboard holder, the text
                            // and the context to CopyTextClickListener.
                            button.setOnClickListener(new CopyTextClickListener(popupWindow, clipboardManager, copyText, context));
                            // The weak reference is read again here, so a view collected since the
                            // first check means the popup is built but never shown.
                            View view3 = (View) reference.get();
                            if (view3 != null) {
                                // 8388611 is Gravity.START, so the popup drops below the anchor,
                                // aligned to its start edge and shifted horizontally by a
                                // dimension resource.
                                popupWindow.showAsDropDown(view3, context.getResources().getDimensionPixelSize(2131165294), 0, 8388611);
                            }
                        }
                    }
                }
                // Returns TRUE whether or not a popup was shown.
                return Boolean.TRUE;
            case 14:
                ShortcutItem shortcutItem = (ShortcutItem) obj;
                Intrinsics.checkNotNullParameter(shortcutItem, "it");
                // Case 14: passes the clicked shortcut to onAddClick if that callback is set, and
                // otherwise does nothing.
                Function1 onAddClick = ((ShortcutView) this.target).onAddClick;
                if (onAddClick != null) {
                    onAddClick.invoke(shortcutItem);
                }
                return Unit.INSTANCE;
            case 15:
                PermissionStatus permissionStatus2 = (PermissionStatus) obj;
                Intrinsics.checkNotNullParameter(permissionStatus2, "it");
                HomeFragment homeFragment = (HomeFragment) this.target;
                // Case 15: unlike case 2, a result that arrives after detaching is dropped without
                // logging.
                if (!homeFragment.isAdded()) {
                    return Unit.INSTANCE;
                }
                homeFragment.getLogger().debug("navigateToQrScan permissionStatus:" + permissionStatus2, null);
                // Only ALLOW leads on to the QR scan screen. Any other status is just logged.
                if (permissionStatus2 == PermissionStatus.ALLOW) {
                    FragmentKt.navigate(homeFragment, R.id.homeFragment, new ActionOnlyNavDirections(R.id.qrFragment));
                }
                return Unit.INSTANCE;
            case 16:
                ShowToastUiModel showToastUiModel = (ShowToastUiModel) obj;
                // Case 16: nothing happens for a null model, a missing or already handled event,
                // or an event whose content is null.
                if (showToastUiModel == null) {
                    return Unit.INSTANCE;
                }
                Event event = showToastUiModel.showToast;
                if (event != null && !event.hasBeenHandled) {
                    Pair pair = (Pair) event.getContentIfNotHandled();
                    if (pair == null) {
                        return Unit.INSTANCE;
                    }
                    String text = (String) pair.getFirst();
                    // The Pair's second value chooses the call. True sends the text through
                    // showToastOnMain with the argument 1, and false uses showToast.
                    boolean onMain = ((Boolean) pair.getSecond()).booleanValue();
                    HomeObserverModule homeObserverModule = (HomeObserverModule) this.target;
                    if (onMain) {
                        HomeActivity homeActivity = homeObserverModule.activity;
                        Intrinsics.checkNotNullParameter(homeActivity, "<this>");
                        Intrinsics.checkNotNullParameter(text, "text");
                        ToastHelper.showToastOnMain(homeActivity, 1, text);
                        return Unit.INSTANCE;
                    }
                    HomeActivity homeActivity2 = homeObserverModule.activity;
                    Intrinsics.checkNotNullParameter(homeActivity2, "<this>");
                    Intrinsics.checkNotNullParameter(text, "text");
                    ToastHelper.showToast(homeActivity2, text);
                }
                return Unit.INSTANCE;
            case 17:
                IndexedValue indexedValue = (IndexedValue) obj;
                Intrinsics.checkNotNullParameter(indexedValue, "it");
                // Case 17: turns a two-argument function of (index, value) into a function of
                // IndexedValue. The result must be a Boolean, or the cast throws.
                return (Boolean) ((Function2) this.target).invoke(indexedValue.getIndex(), indexedValue.getValue());
            default:
                BrowsingMode browsingMode = (BrowsingMode) obj;
                // Default branch: applies the new browsing mode to the activity's theme manager,
                // which sets the current theme.
                Intrinsics.checkNotNullParameter(browsingMode, "newMode");
                ((HomeActivity) this.target).getThemeManager().setCurrentTheme(browsingMode);
                return Unit.INSTANCE;
        }
    }
}
