/*
 * Copies every line handed out by readLine into a buffer, but only when the next readLine starts.
 * Until then, setLastLine can swap the latest line for a rewritten version. getContent adds any
 * line still pending, without a trailing newline, and returns the collected text.
 */
package com.dorsaren.sdk.playlists.hls;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class  CacheLastLineBufferedReader extends BufferedReader {

    private String lastLine;
    private StringBuilder content = new StringBuilder();

    CacheLastLineBufferedReader(InputStreamReader in) {
        super(in);
    }

    void setLastLine(String lastLine) {
        this.lastLine = lastLine;
    }

    @Override
    public String readLine() throws IOException {

        if(lastLine != null){
            content.append(lastLine);
            content.append("\n");
        }

        lastLine = super.readLine();

        return lastLine;
    }

    String getContent(){
        if(lastLine != null){
            content.append(lastLine);
        }
        return content.toString();
    }
}
