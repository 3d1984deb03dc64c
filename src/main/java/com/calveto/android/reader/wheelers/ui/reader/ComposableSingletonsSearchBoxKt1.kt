package com.calveto.android.reader.wheelers.ui.reader
