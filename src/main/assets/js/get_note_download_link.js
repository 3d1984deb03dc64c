// Returns the URL of the notes page's download link (<a download>), or "" when the page has none.
(function () {
    var link = document.querySelector('a[download]');
    return link ? link.href : '';
})();
