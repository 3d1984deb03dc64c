// Returns true when the notes page marks its notes as changed (<body data-updated="true">), else false.
document.body.getAttribute('data-updated') === 'true';
