// Returns true when the rating page marks the rating as changed (<body data-updated="true">), else false.
document.body.getAttribute('data-updated') === 'true';
