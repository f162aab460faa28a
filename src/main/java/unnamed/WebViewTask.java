/*
 * Runs one step of a SongSearchWebClient's page handling, chosen by type, so that steps can be
 * posted to the WebView or scheduled on timers. Types 5 and 7 inject JavaScript that reports back
 * through the page's HtmlClient bridge, while 6 and 7 form a poll that reads result links. Type 8
 * decides between retrying that poll and moving to the next candidate, and 3 re-injects the page
 * script while no result has arrived. The client's timers, counters and flags are shared between
 * these steps and the client itself.
 */
package unnamed;

import de.bravitro.droid.R;

import de.bravitro.droid.song.search.SongSearchInternetActivity;

public final class WebViewTask implements Runnable {
    public final int type;
    public final SongSearchWebClient owner;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                SongSearchWebClient songSearchWebClient = this.owner;
                SongSearchInternetActivity songSearchInternetActivity = songSearchWebClient.activity;
                // Shows the load failure with the last resource URL after two line separators;
                // ActionClickListener2 24 handles the dialog button.
                App.dialogs.showInfoDialog(songSearchInternetActivity, songSearchInternetActivity.getString(R.string.dialog), songSearchInternetActivity.getString(R.string.songSearchInternetFailOnLoad) + ": " + StringUtils.getLineSeparator() + StringUtils.getLineSeparator() + songSearchWebClient.lastResourceUrl, new ActionClickListener2(24, songSearchWebClient));
                return;
            case 1:
                this.owner.webView.loadUrl(this.owner.pageScript);
                return;
            case 2:
                this.owner.stopAutoSearch();
                return;
            case 3:
                SongSearchWebClient songSearchWebClient2 = this.owner;
                // The settle timer has fired, so its reference is dropped before deciding whether
                // to start a new one.
                songSearchWebClient2.settleTimer = null;
                // Until a result is delivered, the script is injected again and the timer
                // restarted, so this step keeps repeating.
                if (!songSearchWebClient2.resultDelivered) {
                    songSearchWebClient2.injectPageScript();
                    songSearchWebClient2.startSettleTimer();
                    return;
                }
                return;
            case 4:
                this.owner.clearTimers();
                this.owner.setLoading(false);
                return;
            case 5:
                SongSearchWebClient songSearchWebClient3 = this.owner;
                // The script installs a MutationObserver once per page, guarded by
                // window.__scWatch. It debounces DOM changes by 400 ms and calls
                // HtmlClient.onDomSettled at most once per 400 ms.
                songSearchWebClient3.webView.loadUrl("javascript:(function(){try{if(window.__scWatch){return;}window.__scWatch={last:0,timer:null};var w=window.__scWatch;var o=new MutationObserver(function(){if(w.timer){clearTimeout(w.timer);}w.timer=setTimeout(function(){var n=Date.now();if(n-w.last<400){return;}w.last=n;window.HtmlClient.onDomSettled();},400);});o.observe(document.documentElement,{childList:true,subtree:true,characterData:true});}catch(e){}})();");
                return;
            case 6:
                // Does nothing once auto search has stopped or the WebView is gone. Otherwise it
                // counts the attempt in pendingLoads and posts type 7 to the WebView.
                if (this.owner.autoSearching) {
                    SongSearchWebClient songSearchWebClient4 = this.owner;
                    if (songSearchWebClient4.webView != null) {
                        songSearchWebClient4.pendingLoads++;
                        songSearchWebClient4.webView.post(new WebViewTask(songSearchWebClient4, 7));
                        return;
                    }
                    return;
                }
                return;
            case 7:
                // Collects each link href, skipping '/goto?' links that have no text, joins them
                // with newlines and sends them to onSearchResultLinks. Any script error sends an
                // empty string instead.
                this.owner.webView.loadUrl("javascript:(function(){try{var a=document.getElementsByTagName('a');var s='';for(var i=0;i<a.length;i++){var h=a[i].href;if(h&&(h.indexOf('/goto?')<0||a[i].textContent.trim())){s+=h+'\\n';}}window.HtmlClient.onSearchResultLinks(s);}catch(e){window.HtmlClient.onSearchResultLinks('');}})();");
                return;
            case 8:
                SongSearchWebClient songSearchWebClient5 = this.owner;
                SongSearchInternetActivity songSearchInternetActivity2 = songSearchWebClient5.activity;
                if (!songSearchWebClient5.autoSearching) {
                    return;
                }
                // With no candidates yet, the poll is retried after 600 through type 6, cancelling
                // any earlier retry so only one is pending. Once pendingLoads reaches 12 this
                // stops; e.g. after 12 polls with an empty list, control falls through.
                if (songSearchWebClient5.candidateLinks.isEmpty() && songSearchWebClient5.pendingLoads < 12) {
                    DelayedExecutor delayedExecutor = songSearchWebClient5.retryTimer;
                    if (delayedExecutor != null) {
                        delayedExecutor.cancelled = true;
                        songSearchWebClient5.retryTimer = null;
                    }
                    songSearchWebClient5.retryTimer = new DelayedExecutor(600, songSearchInternetActivity2, new WebViewTask(songSearchWebClient5, 6));
                    songSearchWebClient5.retryTimer.start();
                    return;
                }
                // Both timers are cancelled before the song is marked rendered and the next
                // candidate is tried, so no late poll or search tick runs afterwards.
                DelayedExecutor delayedExecutor2 = songSearchWebClient5.searchTimer;
                if (delayedExecutor2 != null) {
                    delayedExecutor2.cancelled = true;
                    songSearchWebClient5.searchTimer = null;
                }
                DelayedExecutor delayedExecutor3 = songSearchWebClient5.retryTimer;
                if (delayedExecutor3 != null) {
                    delayedExecutor3.cancelled = true;
                    songSearchWebClient5.retryTimer = null;
                }
                songSearchInternetActivity2.songRendered = true;
                songSearchInternetActivity2.updateUI();
                songSearchWebClient5.tryNextCandidate();
                return;
            // Any other type marks the client as loading and refreshes the activity UI.
            default:
                this.owner.setLoading(true);
                this.owner.activity.updateUI();
                return;
        }
    }

    public WebViewTask(SongSearchWebClient songSearchWebClient, int type) {
        this.type = type;
        this.owner = songSearchWebClient;
    }
}
