package unnamed;

import android.print.PrintDocumentAdapter;
import android.webkit.WebView;

/**
 * This implementation allows to print html content.
 */
public final class PrintWebPage extends PrintPageBase
{
    
    /**
     * Instantiates a new page.
     *
     * @param activity to use
     * @param jobName to use
     */
    public PrintWebPage( BaseActivity activity, String jobName )
    {
        super( activity, jobName );
    }
    
    /**
     * renders the document.
     */
    public SongHtmlRenderer builder;
    
    /**
     * document to render.
     */
    public Song page;
    
    /**
     * height of the page.
     */
    public int height;
    
    /**
     * width of the page.
     */
    public int width;
    
    /**
     * webView used for content loading.
     */
    public WebView webView;
    
    /**
     * Builds a web view the size of the page, renders the song to HTML, loads it and hands the
     * view to a print job named by jobName.
     */
    public final void loadContent( boolean format )
    {
        this.webView = new WebView( this.context );
        // The view has to be laid out by hand because it is never attached to a window, and it has
        // no size otherwise.
        this.webView.layout( 0, 0, this.width, this.height );
        
        // The client receives the format flag and this page, so it can act once loading is done.
        PrintWebViewClient printWebViewClient = new PrintWebViewClient( this, format );
        this.webView.setWebViewClient( printWebViewClient );
        
        // render a basic page
        PageSettings page2Render = SongPrintExporter.createPageSettings( this.page );
        String data = this.builder.renderHtml( this.page, page2Render );
        
        // Wraps the body as a full page using the page colour and the songbook theme.
        data = MultiBuffer.buildPage( data, 1, page2Render.songColor, AppModels.getSongbook().fontName );
        
        WebViewHelper.loadHtml( this.webView, data );
        StorageLocation.attachPrint( this.webView, this.jobName );
    }

    @Override
    public final void prepareContent( )
    {
        // do save copy if needed
        if( AppModels.printSettings.saveCopy )
        {
            loadContent( true );
        }
        
        // do plainCopy if needed
        if( AppModels.printSettings.plainCopy )
        {
            loadContent( false );
        }
    }

    @Override
    public final SettingsPage createConfig( )
    {
        SettingsPage view = new PrintSettingsPage( this.context );
        view.showGlobalOption = true;
        return view;
    }

    @Override
    public final PrintDocumentAdapter createPrintAdapter( )
    {
        // This page prints through loadContent, so the adapter path is not supported and throws.
        throw new RuntimeException( "Shouldn't be called" );
    }
}
