/*
 * Holds a store article's title, text, icon and link as strings.
 */
package com.norvolia.server.serverkt.bean

class StoreArticle {
    var title = ""
    var txt = ""
    var icon=""
    var link=""

}
