-- I-MINDS sample data: one classroom with its instructor, three students, a writing topic and
-- the lines of the chat simulation. Load after iminds_schema.sql, e.g.
--   mariadb -h127.0.0.1 -uroot iminds < db/iminds_sample_data.sql
-- There is no classroom session here: the instructor program (or its stand-in) announces one
-- when it starts.

SET NAMES utf8mb4;

INSERT INTO iminds_instructor (id, login_id, password) VALUES
    (1, 'instructor1', 'ipass1');

INSERT INTO iminds_classroom (id, name, instructor_id) VALUES
    (1, 'Sample Classroom', 1);

INSERT INTO iminds_student (id, login_id, password) VALUES
    (1, 'student1', 'pass1'),
    (2, 'student2', 'pass2'),
    (3, 'student3', 'pass3');

INSERT INTO iminds_classroom_student (id, classroom_id, student_id) VALUES
    (1, 1, 1),
    (2, 1, 2),
    (3, 1, 3);

INSERT INTO iminds_collaborative_writing_topic
    (id, classroom_id, session_id, title, description, word_limit, created_on, due_date) VALUES
    (1, 1, 0, 'Sorting Algorithms',
     'Write a short report that compares two sorting algorithms of your choice.', 500,
     '2026-01-12', '2026-02-09');

INSERT INTO iminds_collaborative_writing_section (id, topic_id, title, writing, created_at) VALUES
    (1, 1, 'Introduction', '', '2026-01-12 09:00:00'),
    (2, 1, 'Comparison', '', '2026-01-12 09:00:00'),
    (3, 1, 'Conclusion', '', '2026-01-12 09:00:00');

INSERT INTO iminds_student_conversation_simulation (id, conversation) VALUES
    (1, 'Hi, has anyone started on the assignment?'),
    (2, 'Which section are you working on?'),
    (3, 'I think we should compare merge sort and quick sort.'),
    (4, 'Can you explain the last example again?'),
    (5, 'I agree with that.'),
    (6, 'Let us meet in the forum after class.'),
    (7, 'What is the due date for the report?'),
    (8, 'I will write the introduction.'),
    (9, 'Could you check my edition of the comparison?'),
    (10, 'Thanks, that helps a lot.');
