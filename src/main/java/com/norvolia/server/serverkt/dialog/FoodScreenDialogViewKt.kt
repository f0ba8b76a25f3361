package com.norvolia.server.serverkt.dialog
