// Stand-in for the game's pre-download callback interface, which can't be had here.
package com.belmeno.mgpa.predownload;

public interface GameCallback {

    void getPreDownloadVersionInfo(String resultPath);
}
