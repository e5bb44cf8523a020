package com.milenex

import android.app.Application

/** The Application that the manifest names. */
class MilenexApplication : Application()
