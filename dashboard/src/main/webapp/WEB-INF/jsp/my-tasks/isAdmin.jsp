<p>Tasks are not listed for an administrator.</p>
