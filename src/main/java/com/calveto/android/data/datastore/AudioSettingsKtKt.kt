package com.calveto.android.data.datastore
