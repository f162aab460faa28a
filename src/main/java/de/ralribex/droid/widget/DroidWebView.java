package de.ralribex.droid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.App;
import unnamed.BaseActivity;
import unnamed.DelegatingWebViewClient;
import unnamed.MidiControllerBase;
import unnamed.WebStateListener;

/**
 * Web view with a script bridge, key handling and a replaceable action mode.
 */
public class DroidWebView extends WebView
{
    public ActionMode.Callback actionModeCallback;

    /**
     * The helper class for the last touched key
     */
    public MidiControllerBase keyEventHandler;

    /**
     * The delegating client
     */
    public DelegatingWebViewClient scriptBridge;

    /**
     * The state change listener
     */
    public WebStateListener stateListener;
    
    /**
     * @param pContext not null
     * @param pAttrs may be null
     */
    public DroidWebView(final Context pContext, final AttributeSet pAttrs)
    {
        super(pContext, pAttrs);
        // --- get the host ---
        BaseActivity host = (BaseActivity) pContext;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent pEvent)
    {
        if (this.keyEventHandler != null)
        {
            MidiControllerBase keyEventHandlerImpl = this.keyEventHandler;
            // Events the dispatcher handles are consumed and never reach the WebView.
            if (keyEventHandlerImpl.eventDispatcher.handleKeyEvent(keyEventHandlerImpl.currentActivity, pEvent))
            {
                return true;
            }
        }
        
        return super.dispatchKeyEvent(pEvent);
    }

    public WebStateListener getStateListener()
    {
        return this.stateListener;
    }

    /**
     * @return may be zero
     */
    @SuppressWarnings("nls")
    public int getViewScrollHeight()
    {
        // --- get the content height here ---
        int viewScrollHeightPreferred = this.scriptBridge.contentHeight;
        float scale = 1f;
        // --- scale relative to the initial scale ---
        if (this.scriptBridge.initialScale != null)
        {
            scale = this.scriptBridge.currentScale / this.scriptBridge.initialScale;
        }

        // A zero, negative or NaN scale leaves the height unscaled.
        if (scale > 0f)
        {
            App.logger.debug("scale view height: " + scale);
            viewScrollHeightPreferred = (int)(viewScrollHeightPreferred * scale);
        }

        App.logger.debug("viewScrollHeightPreferred: " + viewScrollHeightPreferred);
        return viewScrollHeightPreferred;
    }

    @Override
    public final void invalidate()
    {
        super.invalidate();
        if (getContentHeight() > 0)
        {
            if (this.stateListener != null)
            {
                this.stateListener.getClass();
            }
        }
    }
    
    @Override
    public final InputConnection onCreateInputConnection(final EditorInfo pOutAttrs)
    {
        // A plain BaseInputConnection, with fullEditor set to false, is used instead of the
        // WebView's own connection.
        return new BaseInputConnection(this, false);

    }

    /**
     * allow disabling of action mode
     * @param pActionModeCalback the actionModeCallback to set
     */
    public void setActionModeCallback(final ActionMode.Callback pActionModeCalback)
    {
        this.actionModeCallback = pActionModeCalback;
    }
    
    /**
     * @param pKeyHandler the last touched keyHandler
     */
    public void setKeyEventHandler(final MidiControllerBase pKeyHandler)
    {
        this.keyEventHandler = pKeyHandler;
    }

    /**
     * @param pStateListener the stateListener to set
     */
    public void setStateListener(final WebStateListener pStateListener)
    {
        this.stateListener = pStateListener;
    }

    @SuppressWarnings({
        "nls", "javascript"
    })
    @Override
    public void setWebViewClient(final WebViewClient pClient)
    {
        // Scripts can reach the bridge only with JavaScript enabled.
        getSettings().setJavaScriptEnabled(true);

        // --- add the script bridge ---
        this.scriptBridge = new DelegatingWebViewClient();
        this.scriptBridge.webView = this;
        
        // --- make the bridge available to scripts ---
        addJavascriptInterface(this.scriptBridge, "webViewClient");

        // --- set ours as the normal one ---
        super.setWebViewClient(this.scriptBridge);

        // --- attach the original one to delegate container ---
        this.scriptBridge.delegate = pClient;

    }
    
    

    @Override
    public final ActionMode startActionMode(final ActionMode.Callback pCallback, final int pType)
    {
        // --- check action mode ---
        if (this.actionModeCallback != null)
        {
            // A stored callback replaces the caller's one, and the type is forced to 0.
            return super.startActionMode(this.actionModeCallback, 0);
        }
        // --- call delegate ---
        return super.startActionMode(pCallback, pType);
    }
}
