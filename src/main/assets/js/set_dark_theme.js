// Puts the portal page in the dark theme (data-theme="dark" on <html>, dark browser colours); returns "dark".
document.documentElement.setAttribute('data-theme', 'dark');
document.documentElement.style.colorScheme = 'dark';
