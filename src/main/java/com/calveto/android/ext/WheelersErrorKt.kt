package com.calveto.android.ext
