/*
 * Describes a table by id and name plus a list of TablesSonData key and url entries, from which
 * getMainUrl picks one URL.
 */
package com.tortador.c66app.common.model;

import java.util.List;

public class TablesData {

    public int id;
    public String name;
    public List<TablesSonData> sons;

    /**
     * Scans in order and returns the url of the first entry whose key is exactly m_main; a null or
     * empty list, or no match, gives an empty string, but a matched entry's own url may still be
     * null.
     */
    public String getMainUrl() {
        if(sons!=null &&sons.size()>0){
            for(int i=0;i<sons.size();i++){
                if("m_main".equals(sons.get(i).key)){
                    return sons.get(i).url;
                }
            }
        }

        return "";
    }

}
