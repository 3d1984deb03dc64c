// Returns the ids, as numbers, of the books the patron deleted on the downloaded-books page
// (localStorage "deletedBooks", a JSON array), e.g. [12, 40]; [] when none.
JSON.parse(localStorage.getItem('deletedBooks') || '[]').map(Number);
