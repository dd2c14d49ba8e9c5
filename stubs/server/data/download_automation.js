// Download automation for an app's detail page: finds the page's download link, compares it with the
// download URL the browser expects and reports both results to the browser (window.AndroidBridge).
(function () {
  var bridge = window.AndroidBridge;
  if (!bridge) return;
  bridge.reportDownloadAutomationScriptInjectResult(JSON.stringify({success: true, scriptUrl: document.currentScript ? document.currentScript.src : null}));
  var expected = bridge.getExpectedDownloadUrl();
  var link = null;
  var anchors = document.getElementsByTagName("a");
  for (var i = 0; i < anchors.length && !link; i++) {
    if (/download/i.test(anchors[i].textContent) || /\.apk(\?|$)/i.test(anchors[i].href)) link = anchors[i].href;
  }
  bridge.reportDownloadUrlCompareResult(JSON.stringify({
    isMatch: link !== null && link === expected,
    webDownloadUrl: link,
    reason: link === null ? "no download link on the page" : null,
    redirectInjection: false,
    skipDownloadUrlMatch: false
  }));
})();
