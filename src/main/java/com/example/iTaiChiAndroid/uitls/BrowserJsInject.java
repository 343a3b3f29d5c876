/*
 * Builds a javascript: URL that makes a known video site's fullscreen button call
 * local_obj.playing() when clicked; referParser picks the button's CSS class from the URL, and
 * fullScreenByJs wraps it in script or returns just javascript: when no site matches.
 */
package com.example.iTaiChiAndroid.uitls;

public class BrowserJsInject {

    public static String  fullScreenByJs(String url){

        String referParser = referParser(url);
        String retJs;
        if (referParser!=null) {

            retJs = "javascript:document.getElementsByClassName('" + referParser(url) +
                    "')[0].addEventListener('click',function(){local_obj.playing();return false;});";

        }else{
            retJs = "javascript:";
        }
        return retJs;

    }

    // CSS class of the fullscreen button on known video sites
    public static String referParser(String url){

       // The first substring match wins, so a URL containing both youku and qq gets x-zoomin.
       String className ;
        if (url.contains("letv")){
            className = "hv_ico_screen" ;
        }else if(url.contains("youku")){
            className = "x-zoomin" ;
        }else if(url.contains("bilibili")){
            className = "icon-widescreen" ;
        }else if(url.contains("qq")){
            className = "tvp_fullscreen_button" ;
        }else{
            className = null ;
        }

        return className;
    }

}
