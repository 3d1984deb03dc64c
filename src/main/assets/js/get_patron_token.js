// Returns the patron token the sign-in success page carries in <meta name="patron-token">, or "" when it has none.
(function () {
    var meta = document.querySelector('meta[name="patron-token"]');
    return meta ? meta.content : '';
})();
